/*
 * Builds the final overlay shown when the game is finished. It keeps the same per-level score
 * storage and running totals as the level-complete scene, in the "levels" and "play_games"
 * preferences, and submits totals and achievement increments when the Google API client is
 * connected. It then adds a title, a static description, the middle button and the two arrows, and
 * passes them and the scene to the GameScene. It has no score count-up, star display, ad or rate
 * prompt.
 */
package com.dalnera.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.leader.babelhara.R;
import com.dalnera.game.GameScene;
import com.dalnera.manager.GameContext;

import org.andengine.c.f.b_2;

public final class LevelFinishedScene extends org.andengine.c.b.b {
	// ===========================================================
	// Fields
	// ===========================================================
	private float centerX;
	private String bestScore = "0";

	/**
	 * Set true at the start of each onLevelFinished call.
	 */
	boolean completed = false;

	/**
	 * Copied from GameContext at construction; null or a disconnected client skips all Play Games
	 * calls.
	 */
	GoogleApiClient apiClient;

	private org.andengine.c.e.f leftStar;

	private Activity activity;

	// ===========================================================
	// Constructors
	// ===========================================================
	public LevelFinishedScene(org.andengine.opengl.d.e vbo) {
		super(0,0, GameContext.getInstance().cameraWidth, GameContext.getInstance().cameraHeight,vbo);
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
		
		
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void onLevelFinished(final GameScene gameScene, final org.andengine.b.a.b layer,
			final int id, final int score, final int maxScore, int coins,
			int killedEnemies, int destroyedBlocks, int hiddenBlocksFound){
		
		// levelEnded on the shared GameContext is set before any preferences are touched.
		completed = true;

		GameContext.getInstance().levelEnded = true;

		bestScore = "0";
		// Read file
		SharedPreferences p = GameContext.getInstance().activity.getSharedPreferences("levels",
				Context.MODE_PRIVATE);
		final int levelsPerPage = 20;
		// The page key and entry index come from id: id 41 reads "points2" ((41-1)/20) at index 0
		// ((41-1)%20).
		String s = p.getString("points" + (id - 1) / levelsPerPage, "");
		String[] scores = s.split(";");

		SharedPreferences playgamesPrefs = GameContext.getInstance().activity
				.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = playgamesPrefs.edit();


		// Each total adds this call's amount to the stored one; nothing is saved until the editor
		// commit after the level count.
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
		

		// The key is empty on first use, and "".split(";") gives one empty element, so scores[0]
		// being empty also leads to an append. Otherwise the entry at the index is compared with
		// the new score.
		if (scores.length < (id - 1) % levelsPerPage + 1 || scores[0].equals("")) {
			// Save wynik

			String star = "1";

			// Star rule with maxScore 500: 299 gives 1, 300 gives 2 (60%), and 400 gives 3 (80%).
			if (score >= maxScore * 6f / 10f) {
				star = "2";
				if (score >= maxScore * 8f / 10f)
					star = "3";
			}

			s += score + "," + star + ";";
		} else {
			// Text before the comma is the stored best; a non-numeric value makes Integer.valueOf
			// throw.
			bestScore = scores[(id - 1) % levelsPerPage].split(",")[0];

			// A tie or a lower score leaves s as read, and the same string is written back below.
			if (score > Integer.valueOf(bestScore)) {

				String star = "1";

				if (score >= maxScore * 6f / 10f) {
					star = "2";
					// On a new best, the third star starts at 80% too, as for a first result.
					if (score >= maxScore * 8f / 10f)
						star = "3";
				}

				scores[(id - 1) % levelsPerPage] = score + "," + star;
				// The page is rebuilt from every array element, each followed by ';', so the other
				// levels keep their places.
				s = "";

				for (String f : scores)
					s += f + ";";

			}

		}

		// This commit finishes before the loop below re-reads the "levels" preferences.
		p.edit().putString("points" + (id - 1) / levelsPerPage, s).commit();

		// Count levels
		int levelsFinished = 0;
		// Counts the stored entries on keys "points0".."points3", up to 80 levels. An empty key is
		// skipped because "".split(";") still returns one element. This runs after this level's
		// result is written above, so a first-time finish is counted at once.
		for (int i = 0; i < 4; i++) {

			String scoresForLevel = GameContext.getInstance().activity.getSharedPreferences("levels",
					Context.MODE_PRIVATE).getString("points" + i, "");
			if (scoresForLevel.equals(""))
				continue;
			levelsFinished += scoresForLevel.split(";").length;

		}
		
		// The level count and the five totals share one commit.
		editor.putInt("levelsFinishedGP", levelsFinished);
		editor.putInt("totalScoreGP", totalScoreAll);
		editor.putInt("coinsCollectedGP", coinsCollectedAll);
		editor.putInt("enemiesKilledGP", killedEnemiesAll);
		editor.putInt("blocksDestroyedGP", destroyedBlocksAll);
		editor.putInt("hiddenBlocksGP", hiddenBlocksFoundAll);
		editor.commit();
		
		// Leaderboards get running totals, while achievements get this level's amounts; each
		// achievement group needs an amount above zero.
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

		


		// Level Title
		b_2 levelTitle = new b_2(centerX, 400, GameContext.getInstance().font, GameContext.getInstance().activity
				.getString(R.string.game_finished_title),
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER),
				GameContext.getInstance().vertexBufferObjectManager);
		levelTitle.g(0.75f);
		c(levelTitle);


		// Description
		final b_2 description = new b_2(
				centerX,
				220,
				GameContext.getInstance().font,
				GameContext.getInstance().activity.getString(R.string.game_finished),
				new org.andengine.c.f.c(org.andengine.g.a.a.a_2.CENTER),
				GameContext.getInstance().vertexBufferObjectManager);

		description.g(0.6f);
		c(description);
		
		
		final GameContext gc = GameContext.getInstance();
		final org.andengine.opengl.d.e vb = gc.vertexBufferObjectManager;

		// Buttons
		new org.andengine.c.e.c(centerX - 200, gc.leftButtonRegion, vb) {
		};

		org.andengine.c.e.c middleButton = new org.andengine.c.e.c(
				centerX, gc.middleButtonRegion, vb) {
		};

		new org.andengine.c.e.c(centerX + 200, gc.rightButtonRegion, vb) {
		};


		// Arrows sit 60 units either side of centre; hideExtras moves both to x -1000, left of the
		// 0 to cameraWidth span of the scene.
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
		c(middleButton);
		leftArrow.g(0.6f);
		rightArrow.g(0.6f);
		c(leftArrow);
		c(rightArrow);

		// Only the middle button and the two arrows are passed to the GameScene here.
		gameScene.a(middleButton);
		gameScene.a(leftArrow);
		gameScene.a(rightArrow);
		
		layer.a(null);
		layer.p = null;
		
		b(layer.m(), layer.n()+80);

		if (leftStar != null) {
			gameScene.a(leftStar);
		}

		gameScene.c(this);

	}
}
