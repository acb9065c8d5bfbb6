/*
 * Builds the end-of-level overlay. On each onLevelComplete call it stores the level's best score
 * and star count in the "levels" preferences. It adds the level's coins, kills, destroyed blocks
 * and hidden blocks to running totals in the "play_games" preferences. When the Google API client
 * is connected, it submits those totals to leaderboards and increments achievements. It then adds
 * title, score and button entities, runs a counting callback that raises the shown score and
 * changes the star fields as thresholds pass, and hands the scene and buttons to the GameScene. A
 * rate prompt may follow on the UI thread.
 */
package com.dalnera.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.leader.babelhara.R;
import com.dalnera.game.GameScene;
import com.dalnera.manager.GameContext;

import org.andengine.c.f.b_2;

public final class LevelCompleteScene extends org.andengine.c.b.b {
	// ===========================================================
	// Fields
	// ===========================================================
	private float centerX;
	/**
	 * Holds the best score stored before this call, as a decimal string, or "0" when the level has
	 * no entry; the counting callback compares the new score with it after the save, so it must
	 * keep the old value.
	 */
	private String bestScore = "0";

	/**
	 * Cleared at each onLevelComplete and set true when the first callback runs, whether or not
	 * the ad resource allowed an ad.
	 */
	boolean adShown = false;

	/**
	 * Copied from GameContext once at construction, so a later change there is not seen here; null
	 * skips every Play Games call.
	 */
	GoogleApiClient apiClient;

	/**
	 * The three star entities are built once in the constructor at x 350, 450 and 550, y 250, and
	 * every onLevelComplete call reuses them.
	 */
	private org.andengine.c.e.f leftStar;
	private org.andengine.c.e.f middleStar;
	private org.andengine.c.e.f rightStar;


	private Activity activity;

	// ===========================================================
	// Constructors
	// ===========================================================
	public LevelCompleteScene(org.andengine.opengl.d.e vbo) {
		super(0, 0, GameContext.getInstance().cameraWidth, GameContext.getInstance().cameraHeight,vbo);
		a(org.andengine.g.a.c.a_2.i);
		apiClient = GameContext.getInstance().googleApiClient;
		activity = GameContext.getInstance().activity;

		float CAMERA_WIDTH  = GameContext.getInstance().cameraWidth;
		float CAMERA_HEIGHT = GameContext.getInstance().cameraHeight;
		centerX = CAMERA_WIDTH/2;

		org.andengine.c.b.b bg = new org.andengine.c.b.b(B()/2, D()/2, CAMERA_WIDTH, CAMERA_HEIGHT, vbo);
		bg.a(org.andengine.g.a.c.a_2.b_3);
		bg.h(0.5f);
		c(bg);
		
		h(0f);
		
		leftStar = new org.andengine.c.e.f(350, 250, GameContext.getInstance().starRegion, vbo);
		middleStar = new org.andengine.c.e.f(450, 250, GameContext.getInstance().starRegion, vbo);
		rightStar = new org.andengine.c.e.f(550, 250, GameContext.getInstance().starRegion, vbo);
		c(leftStar);
		c(middleStar);
		c(rightStar);
		
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void onLevelComplete(final GameScene gameScene, final org.andengine.b.a.b layer,
			final int id, final int score, final int maxScore, int coins,
			int killedEnemies, int destroyedBlocks, int hiddenBlocksFound){
		
		adShown = false;
		org.andengine.b.b.b.b timer = new org.andengine.b.b.b.b(2.5f,new org.andengine.b.b.b.a_2() {

			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {

				// Only the exact text "true" shows the ad; any other value skips it but still sets
				// adShown below.
				if(GameContext.getInstance().activity.getString(R.string.show_ad_in_level_complete_scene).equals("true"))
				GameContext.getInstance().activity.showAd();
			
				adShown = true;
			}
		});
		
		a(timer);
		
		GameContext.getInstance().levelEnded = true;

		bestScore = "0";
		// Read file
		final SharedPreferences p = GameContext.getInstance().activity.getSharedPreferences("levels",
				Context.MODE_PRIVATE);
		// Levels are stored 20 to a key: level id 23 uses key "points1" ((23-1)/20 = 1) and entry
		// index 2 ((23-1)%20 = 2). Each entry is "score,stars" followed by ';', and split(";")
		// drops the trailing empty part.
		final int levelsPerPage = 20;
		String s = p.getString("points" + (id - 1) / levelsPerPage, "");
		String[] scores = s.split(";");

		SharedPreferences playgamesPrefs = GameContext.getInstance().activity
				.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = playgamesPrefs.edit();


		// Each total is read and this level's amount added here, but it is only stored by the
		// editor commit below; a sum past Integer.MAX_VALUE wraps to a negative int.
		int totalScoreAll = GameContext.getInstance().activity.getSharedPreferences("play_games",
				Context.MODE_PRIVATE).getInt("totalScoreGP", 0) + score;
		
		int coinsCollectedAll = GameContext.getInstance().activity.getSharedPreferences("play_games",
				Context.MODE_PRIVATE).getInt("coinsCollectedGP", 0) + coins;

		int killedEnemiesAll = GameContext.getInstance().activity.getSharedPreferences("play_games",
				Context.MODE_PRIVATE).getInt("enemiesKilledGP", 0) + killedEnemies;
		
		int destroyedBlocksAll = GameContext.getInstance().activity.getSharedPreferences("play_games",
				Context.MODE_PRIVATE).getInt("blocksDestroyedGP", 0) + destroyedBlocks;
		
		int hiddenBlocksFoundAll = GameContext.getInstance().activity.getSharedPreferences("play_games",
				Context.MODE_PRIVATE).getInt("hiddenBlocksGP", 0) + hiddenBlocksFound;
		

		// A new entry is appended when the page holds fewer than index+1 entries, or when the key
		// was empty, since "".split(";") yields one empty element. Example: with page "500,2;" the
		// length is 1, so index 1 appends, while index 0 takes the else branch.
		if (scores.length < (id - 1) % levelsPerPage + 1 || scores[0].equals("")) {
			// Save wynik

			String star = "1";

			// The comparison is done in float. Example with maxScore 1000: a score of 599 keeps 1
			// star, 650 gives 2 (at least 600, below 800), and 850 gives 3.
			if (score >= maxScore * 6f / 10f) {
				star = "2";
				if (score >= maxScore * 8f / 10f)
					star = "3";
			}

			s += score + "," + star + ";";
		} else {
			// The stored best is the text before the comma; Integer.valueOf throws
			// NumberFormatException if that text is not a number.
			bestScore = scores[(id - 1) % levelsPerPage].split(",")[0];

			// Only a strictly higher score replaces the entry; on a tie or a lower score, s keeps
			// the stored text and is written back unchanged.
			if (score > Integer.valueOf(bestScore)) {

				String star = "1";

				if (score >= maxScore * 6f / 10f) {
					star = "2";
					// On a new best, the third star starts at 80% too, as for a first result.
					if (score >= maxScore * 8f / 10f)
						star = "3";
				}

				scores[(id - 1) % levelsPerPage] = score + "," + star;
				// Rebuilds the whole page string from the array, each entry followed by ';', so
				// the other levels' entries stay at their indexes.
				s = "";

				for (String f : scores)
					s += f + ";";

			}

		}

		// The key is rewritten even when nothing changed, and commit() finishes the write before
		// the loop below reads the same preferences.
		p.edit().putString("points" + (id - 1) / levelsPerPage, s).commit();

		// Count levels
		int levelsFinished = 0;
		// Counts the entries on keys "points0".."points3", up to 80 levels. Empty keys are skipped
		// because "".split(";") returns one element. This runs after this level's result is saved
		// above, so a first-time finish is counted at once.
		for (int i = 0; i < 4; i++) {

			String scoresForLevel = GameContext.getInstance().activity.getSharedPreferences("levels",
					Context.MODE_PRIVATE).getString("points" + i, "");
			if (scoresForLevel.equals(""))
				continue;
			levelsFinished += scoresForLevel.split(";").length;

		}
		
		// All six values go out in one commit, so if anything above throws, none of the totals is
		// stored.
		editor.putInt("levelsFinishedGP", levelsFinished);
		editor.putInt("totalScoreGP", totalScoreAll);
		editor.putInt("coinsCollectedGP", coinsCollectedAll);
		editor.putInt("enemiesKilledGP", killedEnemiesAll);
		editor.putInt("blocksDestroyedGP", destroyedBlocksAll);
		editor.putInt("hiddenBlocksGP", hiddenBlocksFoundAll);
		editor.commit();
		
		// Leaderboards receive the running totals, while achievements are incremented by this
		// level's amounts only; each achievement group is skipped when its amount is zero.
		if (apiClient != null && apiClient.isConnected()) {
			// Play Games
			Games.Leaderboards.submitScore(apiClient,
					activity.getString(R.string.leaderboard_total_score),
					totalScoreAll);
			Games.Leaderboards.submitScore(apiClient,
					activity.getString(R.string.leaderboard_collected_coins),
					coinsCollectedAll);
			Games.Leaderboards.submitScore(apiClient,
					activity.getString(R.string.leaderboard_destroyed_blocks),
					destroyedBlocksAll);
			Games.Leaderboards.submitScore(apiClient,
					activity.getString(R.string.leaderboard_killed_enemies),
					killedEnemiesAll);
			Games.Leaderboards.submitScore(apiClient,
					activity.getString(R.string.leaderboard_finished_levels),
					levelsFinished);
			Games.Leaderboards.submitScore(apiClient,
					activity.getString(R.string.leaderboard_hidden_blocks_found),
					hiddenBlocksFoundAll);
			
			// Achievments
			if(coins>0){
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_100_coins_collected), coins);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_1000_coins_collected), coins);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_10000_coins_collected), coins);
			}
			
			if(killedEnemies>0){
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_10_enemies_killed), killedEnemies);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_100_enemies_killed), killedEnemies);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_1000_enemies_killed), killedEnemies);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_5000_enemies_killed), killedEnemies);
			}
			
			if(hiddenBlocksFound>0){
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenBlocksFound);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenBlocksFound);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenBlocksFound);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenBlocksFound);
			Games.Achievements.increment(apiClient,
					activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenBlocksFound);
			
			}
		}

		

		
		leftStar.aM = 0;
		middleStar.aM = 1;
		rightStar.aM = 1;


		// Level Title
		b_2 levelTitle = new b_2(centerX, 400, GameContext.getInstance().font, GameContext.getInstance().activity
				.getString(R.string.levelcomplete),
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER),
				GameContext.getInstance().vertexBufferObjectManager);
		levelTitle.g(0.85f);
		c(levelTitle);


		// Description
		final b_2 scoreText = new b_2(
				centerX - 150,
				260,
				GameContext.getInstance().font,
				"00000000000000000000",
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT),
				GameContext.getInstance().vertexBufferObjectManager);

		scoreText.g(0.85f);
		scoreText.a("0");
		c(scoreText);


		final b_2 highScore = new b_2(
				centerX,
				130,
				GameContext.getInstance().font,
				"00000000000000000000",
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.LEFT),
				GameContext.getInstance().vertexBufferObjectManager);

		highScore.g(0.7f);
		// Stays empty until the count finishes, then shows either the new-high text or the
		// previous best.
		highScore.a("");
		
		
		
		c(highScore);
		

		// Counts the displayed score up to the reached score and lights the stars on the way
		scoreText.a(new org.andengine.b.b.b.b(0.05f,true, new org.andengine.b.b.b.a_2() {

			// step is a fortieth of the score, at least 1: a score of 1000 counts by 25, a score
			// of 30 by 1. Both fields live in this new callback object, so each call starts
			// counting from 0.
			int step = Math.max(1, score / 40);
			int displayedScore = 0;

			@Override
			public void a(org.andengine.b.b.b.b pTimerHandler) {

				displayedScore += step;
				
				
				// Thresholds are checked against the running count, not the final score, so the
				// middle and right star fields change partway through, at 60% and 80% of maxScore.
				if (displayedScore >= maxScore * 6f / 10f) {
					middleStar.aM = 0;
					if (displayedScore >= maxScore * 8f / 10f) {
						rightStar.aM = 0;
					}

				}
				
		

				// The count ends only once it passes the score. With score 1000 and step 25, the
				// count reaches 1000, which is not greater, so one more call reaches 1025 and is
				// clamped. The text update below then shows the clamped value.
				if (displayedScore > score) {
					displayedScore = score;
					// bestScore still holds the value read before the save, so a score above the
					// old best gets the new-high text and, through a further handler built with
					// 0.5f, plays the high-score sound if one is loaded.
					if (score > Integer.parseInt(bestScore))
					{
					LevelCompleteScene.this.a(new org.andengine.b.b.b.b(0.5f, new org.andengine.b.b.b.a_2() {

						@Override
						public void a(org.andengine.b.b.b.b pTimerHandler) {
							if (GameContext.getInstance().highScoreSound != null)
								GameContext.getInstance().highScoreSound.e();
						}
					}));
					highScore.a(GameContext.getInstance().activity
							.getString(R.string.newhigh));
					}
					else {
						highScore.a(GameContext.getInstance().activity
								.getString(R.string.highscore) + " " + Integer.parseInt(bestScore));
					}
					scoreText.Q();
				}

				scoreText.a(GameContext.getInstance().activity
						.getString(R.string.score)
						+ "\t\t\t\n" + displayedScore);

			}
		}));


		
		final GameContext gc = GameContext.getInstance();
		final org.andengine.opengl.d.e vb = gc.vertexBufferObjectManager;

		// Buttons
		org.andengine.c.e.c leftButton = new org.andengine.c.e.c(centerX - 200,
				gc.leftButtonRegion, vb) {
		};

		org.andengine.c.e.c middleButton = new org.andengine.c.e.c(
				centerX, gc.middleButtonRegion, vb) {
		};

		org.andengine.c.e.c rightButton = new org.andengine.c.e.c(centerX + 200,
				gc.rightButtonRegion, vb) {
		};
			
		

		// Arrows sit 60 units either side of centre; with hideExtras they go to x -1000, far left
		// of the 0 to cameraWidth span the scene covers.
		float leftX = centerX - 60;
		float rightX = centerX + 60;
		

		if (GameContext.getInstance().hideExtras) {
			leftX = -1000;
			rightX = -1000;
		}


		org.andengine.c.e.c leftArrow = new org.andengine.c.e.c(
				leftX, gc.leftArrowRegion, vb) {
		};
		org.andengine.c.e.c rightArrow = new org.andengine.c.e.c(
				rightX, gc.rightArrowRegion, vb) {
		};
		c(leftButton);
		c(middleButton);
		c(rightButton);
		leftArrow.g(0.6f);
		rightArrow.g(0.6f);
		c(leftArrow);
		c(rightArrow);

		gameScene.a(leftButton);
		gameScene.a(middleButton);
		gameScene.a(rightButton);
		gameScene.a(leftArrow);
		gameScene.a(rightArrow);
		
		layer.a(null);
		layer.p = null;
		
		b(layer.m(), layer.n()+80);

		gameScene.a(leftStar);

		gameScene.c(this);
		
		final SharedPreferences prefs = GameContext.getInstance().activity
				.getSharedPreferences("levels", Context.MODE_PRIVATE);
		// gameRated lives in the "levels" preferences and is stored by both OK and Never. Later
		// only sets the rateLater flag on GameContext, which is not written to preferences.
		boolean isGameRated = prefs.getBoolean("gameRated", false);
		
		if (!isGameRated && !GameContext.getInstance().hideExtras && !GameContext.getInstance().rateLater)
			GameContext.getInstance().activity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							activity);
					alert.setMessage(GameContext.getInstance().activity
							.getString(R.string.rate));
					alert.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface,
										int i) {
									dialogInterface.cancel();
									GameContext.getInstance().rateLater = true;
								}
							});
					alert.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface,
										int i) {
									prefs.edit()
											.putBoolean("gameRated", true)
											.commit();
									// gameRated is committed before the ACTION_VIEW intent for
									// this package's store page starts, so it stays set even if
									// startActivity throws.
									GameContext.getInstance()
											.activity
											.startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id="
															+ GameContext
																	.getInstance().activity
																	.getPackageName())));
								}
							});
					alert.setNeutralButton("Never",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface,
										int i) {
									prefs.edit()
											.putBoolean("gameRated", true)
											.commit();
								}
							});
					alert.show();
				}
			});

	}
}
