/*
 * One instance, made when the class loads and returned by getInstance, has public fields any code
 * may read or overwrite. Nothing checks them, so they are null, 0 or false until
 * GameActivity.onCreate assigns them. onCreate never assigns the three flags, so they keep their
 * values across activity restarts.
 */
package com.dalnera.manager;

import com.dalnera.game.GameActivity;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * What the scenes share: the activity, the camera size, the Play Games client, the engine's
 * resources and the game's flags. Filled by GameActivity when it starts.
 */
public final class GameContext {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final GameContext INSTANCE = new GameContext();

	// ===========================================================
	// Fields
	// ===========================================================
	public GameActivity activity;
	public float cameraWidth;
	public float cameraHeight;
	public GoogleApiClient googleApiClient;

	public org.andengine.opengl.d.e vertexBufferObjectManager;
	public org.andengine.opengl.a.c font;
	// Two tiles: 0 lit, 1 unlit.
	public org.andengine.opengl.c.c starRegion;
	public org.andengine.opengl.c.b leftButtonRegion;
	public org.andengine.opengl.c.b middleButtonRegion;
	public org.andengine.opengl.c.b rightButtonRegion;
	public org.andengine.opengl.c.b leftArrowRegion;
	public org.andengine.opengl.c.b rightArrowRegion;
	public org.andengine.a.b highScoreSound;

	/**
	 * Per the tests, hideExtras moves two level complete entities to x -1000 and stops the rating
	 * prompt.
	 */
	public boolean hideExtras;
	/**
	 * Set by the rating prompt's Later button; while true, no prompt appears.
	 */
	public boolean rateLater;
	public boolean levelEnded;

	// ===========================================================
	// Constructors
	// ===========================================================
	private GameContext() {
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public static GameContext getInstance() {
		return INSTANCE;
	}
}
