// Stand-in for the Play Games client (no network, no sign-in): connecting succeeds at once, and
// the client keeps what the player's Play Games account would hold.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
	/** Best score of each leaderboard, by id. */
	public final Map<String, Long> leaderboardScores = new HashMap<String, Long>();
	/** Steps of each incremental achievement, by id. */
	public final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();
	private boolean connected;

	public void connect() {
		// Connected at once, unlike Play services, where connect() completes asynchronously.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public static final class Builder {
		public Builder(Context context) {
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
