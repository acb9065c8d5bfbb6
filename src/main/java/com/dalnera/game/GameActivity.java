/*
 * onCreate does all the setup, in an order later code depends on: the shared GameContext singleton
 * is filled (this activity, the 800 by 480 camera size, the engine's resource objects, a Play
 * Games client) before the engine starts updating a new GameScene, so anything the scene runs
 * finds those fields set. The getters then give out the engine's camera and scene and the one
 * interstitial ad made here.
 */
package com.dalnera.game;

import android.app.Activity;
import android.os.Bundle;

import com.dalnera.cookies.CookieConsentDialog;
import com.dalnera.manager.GameContext;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The start: fills GameContext, makes the camera, the game scene and the engine that runs it,
 * connects Play Games and shows the cookie notice.
 */
public final class GameActivity extends Activity {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 800;
	/**
	 * With x 0, the camera's m() is 0 + 800 / 2 = 400, the centre the start test checks.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	private org.andengine.b.c engine;
	private InterstitialAd interstitialAd;

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The instance outlives this activity, so each new start overwrites these fields with its
		// own objects.
		final GameContext gc = GameContext.getInstance();
		gc.activity = this;
		gc.cameraWidth = CAMERA_WIDTH;
		gc.cameraHeight = CAMERA_HEIGHT;
		gc.vertexBufferObjectManager = new org.andengine.opengl.d.e();
		gc.font = new org.andengine.opengl.a.c();
		gc.starRegion = new org.andengine.opengl.c.c(64, 64, 2);
		gc.leftButtonRegion = new org.andengine.opengl.c.b(128, 64);
		gc.middleButtonRegion = new org.andengine.opengl.c.b(128, 64);
		gc.rightButtonRegion = new org.andengine.opengl.c.b(128, 64);
		gc.leftArrowRegion = new org.andengine.opengl.c.b(64, 64);
		gc.rightArrowRegion = new org.andengine.opengl.c.b(64, 64);
		gc.highScoreSound = new org.andengine.a.b();

		gc.googleApiClient = new GoogleApiClient.Builder(this).build();
		gc.googleApiClient.connect();
		interstitialAd = new InterstitialAd(this);

		engine = new org.andengine.b.c(new org.andengine.b.a.b(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT),
				new GameScene());
		engine.start();

		new CookieConsentDialog(this);
	}

	public void showAd() {
		interstitialAd.show();
	}

	public InterstitialAd getInterstitialAd() {
		return interstitialAd;
	}

	public org.andengine.b.a.b getCamera() {
		return engine.getCamera();
	}

	public GameScene getGameScene() {
		// The cast holds because onCreate always gives the engine a GameScene.
		return (GameScene) engine.getScene();
	}
}
