// Stand-in for Play Games: leaderboards keep each one's best score and achievements add up their
// steps, on the client's account, with no network.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.leaderboardScores.get(leaderboardId);
			if (best == null || score > best)
				client.leaderboardScores.put(leaderboardId, score);
		}
	}

	public static final class Achievements {
		public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
			Integer steps = client.achievementSteps.get(achievementId);
			// Adds steps without limit; Play Games caps an incremental achievement at its total.
			client.achievementSteps.put(achievementId, (steps == null ? 0 : steps) + numSteps);
		}
	}
}
