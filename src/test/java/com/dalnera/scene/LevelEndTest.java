/*
 * Drives both level end screens through their entry calls on a freshly started activity's scene
 * and camera, then checks what they store in preferences, send to the Play Games client and show.
 * Time moves only when the main looper is idled, because that is where the engine posts its
 * per-frame scene updates. Entities are read back by child index, so the tests depend on the order
 * in which a screen adds its children.
 */
package com.dalnera.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalnera.game.GameActivity;
import com.dalnera.manager.GameContext;
import com.google.android.gms.common.api.GoogleApiClient;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The level's end calls, made on the started app's camera and game scene. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	private GameActivity activity;
	private GameContext gc;

	@Before
	public void start() {
		gc = GameContext.getInstance();
		// onCreate never assigns these flags and the singleton outlives each activity, so they are
		// reset before the start.
		gc.hideExtras = false;
		gc.rateLater = false;
		gc.levelEnded = false;
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * The fifth argument is always 1000; the star tests show 600 and 800, its 60% and 80%, as the
	 * least scores for two and three stars.
	 */
	private LevelCompleteScene complete(int id, int score, int coins, int enemies, int blocks, int hidden) {
		LevelCompleteScene scene = new LevelCompleteScene(gc.vertexBufferObjectManager);
		scene.onLevelComplete(activity.getGameScene(), activity.getCamera(), id, score, 1000, coins, enemies,
				blocks, hidden);
		return scene;
	}

	private LevelFinishedScene finish(int id, int score, int coins) {
		LevelFinishedScene scene = new LevelFinishedScene(gc.vertexBufferObjectManager);
		// Always one enemy and no blocks or hidden blocks, whatever the caller passes.
		scene.onLevelFinished(activity.getGameScene(), activity.getCamera(), id, score, 1000, coins, 1, 0, 0);
		return scene;
	}

	private SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static String text(org.andengine.c.a screen, int child) {
		return ((org.andengine.c.f.b_2) screen.getChildren().get(child)).getText().toString();
	}

	private static int tile(org.andengine.c.a screen, int child) {
		// aM is the tile shown: on stars 0 is lit, 1 unlit.
		return ((org.andengine.c.e.f) screen.getChildren().get(child)).aM;
	}

	private static void advance(double seconds) {
		// The engine reposts every 1000 / 60 = 16 ms, so 1.5 s runs about 93 updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private AlertDialog clickRatingButton(int button) {
		// The newest dialog must be the rating prompt.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return prompt;
	}

	// ===========================================================
	// What each screen does
	// ===========================================================
	@Test
	public void levelCompleteSavesResult() {
		complete(1, 700, 0, 0, 0, 0);
		// 700 is between 600 and 800, so two stars, kept as score,stars; for level 1 under
		// points0.
		assertEquals("700,2;", prefs("levels").getString("points0", null));
		assertTrue(gc.levelEnded);
	}

	@Test
	public void levelCompleteAddsUpPlayGamesTotalsAndSubmitsThem() {
		complete(1, 500, 10, 3, 4, 1);
		// Totals add up: 500 + 300 = 800 points, 10 + 5 = 15 coins, 3 + 2 = 5 enemies.
		complete(2, 300, 5, 2, 0, 0);

		SharedPreferences totals = prefs("play_games");
		assertEquals(2, totals.getInt("levelsFinishedGP", -1));
		assertEquals(800, totals.getInt("totalScoreGP", -1));
		assertEquals(15, totals.getInt("coinsCollectedGP", -1));
		assertEquals(5, totals.getInt("enemiesKilledGP", -1));
		assertEquals(4, totals.getInt("blocksDestroyedGP", -1));
		assertEquals(1, totals.getInt("hiddenBlocksGP", -1));

		// Each completion submits the running totals, so each board's kept best is the final
		// total.
		Map<String, Long> boards = gc.googleApiClient.leaderboardScores;
		assertEquals(Long.valueOf(2), boards.get("leaderboard_finished_levels_id"));
		assertEquals(Long.valueOf(800), boards.get("leaderboard_total_score_id"));
		assertEquals(Long.valueOf(15), boards.get("leaderboard_collected_coins_id"));
		assertEquals(Long.valueOf(5), boards.get("leaderboard_killed_enemies_id"));
		assertEquals(Long.valueOf(4), boards.get("leaderboard_destroyed_blocks_id"));
		assertEquals(Long.valueOf(1), boards.get("leaderboard_hidden_blocks_found_id"));

		// Achievements get each level's own counts, summing to the same totals.
		Map<String, Integer> achievements = gc.googleApiClient.achievementSteps;
		assertEquals(Integer.valueOf(15), achievements.get("achievement_10000_coins_collected_id"));
		assertEquals(Integer.valueOf(5), achievements.get("achievement_5000_enemies_killed_id"));
		assertEquals(Integer.valueOf(1), achievements.get("achievement_100_hidden_blocks_found_id"));
		assertEquals(12, achievements.size());
	}

	@Test
	public void levelCompleteScreenCountsUpAndLightsStars() {
		org.andengine.b.a.b camera = activity.getCamera();
		// A HUD and an entity in p are set so the test sees the screen clear both.
		camera.a(new org.andengine.b.a.a.a_2());
		camera.p = new org.andengine.c.a(0, 0, 1, 1);

		LevelCompleteScene screen = complete(1, 900, 0, 0, 0, 0);
		assertSame(screen, activity.getGameScene().getChildren().get(0));
		assertNull(camera.getHUD());
		assertNull(camera.p);
		assertEquals(400, screen.getX(), 0);
		assertEquals(320, screen.getY(), 0);
		assertEquals("Level complete!", text(screen, 4));
		// Touch areas go in this order: children 7 to 11, then the first star, child 1.
		List<org.andengine.c.c.d> children = Arrays.asList(screen.getChildren().get(7),
				screen.getChildren().get(8), screen.getChildren().get(9), screen.getChildren().get(10),
				screen.getChildren().get(11), screen.getChildren().get(1));
		assertEquals(children, activity.getGameScene().getTouchAreas());
		// 900 earns three stars, lit one at a time: the first at once, the second by 1.5 s, the
		// third by 2.2 s with the final score.
		assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(tile(screen, 1), tile(screen, 2), tile(screen, 3)));

		advance(1.5);
		assertEquals(Arrays.asList(0, 0, 1), Arrays.asList(tile(screen, 1), tile(screen, 2), tile(screen, 3)));
		advance(0.7);
		assertEquals("Score\t\t\t\n900", text(screen, 5));
		assertEquals(0, tile(screen, 3));
		assertEquals("New high score!", text(screen, 6));
		// The sound comes half a second after the message.
		assertEquals(0, gc.highScoreSound.getPlayCount());
		advance(0.5);
		assertEquals(1, gc.highScoreSound.getPlayCount());
	}

	@Test
	public void levelCompleteShowsAdAfterTwoAndAHalfSeconds() {
		complete(1, 500, 0, 0, 0, 0);
		// The ad shows at 2.5 s: not by 2.4, once by 2.6.
		advance(2.4);
		assertEquals(0, activity.getInterstitialAd().getShowCount());
		advance(0.2);
		assertEquals(1, activity.getInterstitialAd().getShowCount());
	}

	@Test
	public void ratingPromptLaterOkAndNever() {
		complete(1, 500, 0, 0, 0, 0);
		assertEquals("Do you like this game? Please rate it!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Negative is Later: rateLater is set, the game stays unrated.
		clickRatingButton(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(gc.rateLater);
		assertFalse(prefs("levels").getBoolean("gameRated", false));

		// A set rateLater would suppress the next prompt.
		gc.rateLater = false;
		complete(1, 500, 0, 0, 0, 0);
		// Positive marks the game rated and opens its store page.
		clickRatingButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs("levels").getBoolean("gameRated", false));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.leader.babelhara", market.getDataString());

		prefs("levels").edit().putBoolean("gameRated", false).commit();
		complete(1, 500, 0, 0, 0, 0);
		// Neutral marks it rated and opens nothing.
		clickRatingButton(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(prefs("levels").getBoolean("gameRated", false));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void gameFinishedSavesAndShowsItsTexts() {
		// Level 1 is finished twice: 780 replaces 500, the replay does not raise the level count
		// above 2, and coins add to 10 + 5 + 0 = 15.
		finish(1, 500, 10);
		finish(2, 900, 5);
		LevelFinishedScene screen = finish(1, 780, 0);

		assertEquals("780,2;900,3;", prefs("levels").getString("points0", null));
		assertEquals(2, prefs("play_games").getInt("levelsFinishedGP", -1));
		assertEquals(15, prefs("play_games").getInt("coinsCollectedGP", -1));
		assertEquals(Long.valueOf(15), gc.googleApiClient.leaderboardScores.get("leaderboard_collected_coins_id"));
		assertEquals(Long.valueOf(2), gc.googleApiClient.leaderboardScores.get("leaderboard_finished_levels_id"));

		// Earlier screens stay attached, so this third one is child 2; each finished screen adds
		// three touch areas, so its own are at 6 to 8.
		assertSame(screen, activity.getGameScene().getChildren().get(2));
		assertEquals("Congratulations!", text(screen, 1));
		assertEquals("You have finished the game.", text(screen, 2));
		assertEquals(Arrays.asList(screen.getChildren().get(3), screen.getChildren().get(4),
				screen.getChildren().get(5)), activity.getGameScene().getTouchAreas().subList(6, 9));
		assertFalse(activity.getGameScene().getTouchAreas().contains(null));
	}

	// ===========================================================
	// Stars, stored pages, Play Games calls and the rating prompt
	// ===========================================================
	@Test
	public void starsStartAt60And80Percent() {
		// Thresholds are inclusive: 599 gets one star, 600 two, 800 three.
		complete(1, 599, 0, 0, 0, 0);
		complete(2, 600, 0, 0, 0, 0);
		complete(3, 800, 0, 0, 0, 0);
		assertEquals("599,1;600,2;800,3;", prefs("levels").getString("points0", null));
	}

	@Test
	public void onlyBetterScoreRewritesAndOldBestIsShown() {
		// The equal 500 and the lower 400 rewrite nothing.
		complete(1, 500, 0, 0, 0, 0);
		LevelCompleteScene equal = complete(1, 500, 0, 0, 0, 0);
		complete(1, 400, 0, 0, 0, 0);
		assertEquals("500,1;", prefs("levels").getString("points0", null));
		// By 3 s all timed steps are done: the equal screen reports the old best, and the sound
		// played once in all.
		advance(3);
		assertEquals("High score: 500", text(equal, 6));
		assertEquals(1, gc.highScoreSound.getPlayCount());

		complete(1, 780, 0, 0, 0, 0);
		assertEquals("780,2;", prefs("levels").getString("points0", null));
	}

	@Test
	public void level21IsKeptUnderPoints1AndCounted() {
		// Level 21 is the first entry under points1, and points0 is never made.
		complete(21, 500, 0, 0, 0, 0);
		assertEquals("500,1;", prefs("levels").getString("points1", null));
		assertFalse(prefs("levels").contains("points0"));
		assertEquals(1, prefs("play_games").getInt("levelsFinishedGP", -1));
	}

	@Test
	public void zeroCountsSendNoIncrements() {
		// With all counts zero no achievement gets steps, yet all six leaderboards are sent.
		complete(1, 500, 0, 0, 0, 0);
		assertTrue(gc.googleApiClient.achievementSteps.isEmpty());
		assertEquals(6, gc.googleApiClient.leaderboardScores.size());
	}

	@Test
	public void noPlayGamesCallsWhenNotConnected() {
		// A client that was never connected replaces the started one; totals are still stored
		// locally.
		gc.googleApiClient = new GoogleApiClient.Builder(activity).build();
		complete(1, 500, 10, 3, 4, 1);
		assertTrue(gc.googleApiClient.leaderboardScores.isEmpty());
		assertTrue(gc.googleApiClient.achievementSteps.isEmpty());
		assertEquals(500, prefs("play_games").getInt("totalScoreGP", -1));
	}

	@Test
	public void noRatingPromptOnceRatedOrLaterOrHiddenExtras() {
		// Kept to prove none of the three completions below adds a dialog.
		AlertDialog cookieNotice = ShadowAlertDialog.getLatestAlertDialog();
		prefs("levels").edit().putBoolean("gameRated", true).commit();
		complete(1, 500, 0, 0, 0, 0);
		prefs("levels").edit().putBoolean("gameRated", false).commit();
		gc.rateLater = true;
		complete(1, 500, 0, 0, 0, 0);
		gc.rateLater = false;
		gc.hideExtras = true;
		LevelCompleteScene screen = complete(1, 500, 0, 0, 0, 0);
		assertSame(cookieNotice, ShadowAlertDialog.getLatestAlertDialog());

		// hideExtras also moves the last two touch-area children, 10 and 11, off screen.
		assertEquals(-1000, screen.getChildren().get(10).getX(), 0);
		assertEquals(-1000, screen.getChildren().get(11).getX(), 0);
	}
}
