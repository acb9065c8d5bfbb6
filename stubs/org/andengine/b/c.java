// Stand-in for the game engine: no renderer; from its start it updates the scene every frame
// (1/60 s) from a Handler on the main Looper, with the seconds that passed.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class c implements Runnable {
	private static final long FRAME_MILLIS = 1000 / 60;

	private final org.andengine.b.a.b camera;
	private final org.andengine.c.d.a scene;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastFrame;

	public c(org.andengine.b.a.b camera, org.andengine.c.d.a scene) {
		this.camera = camera;
		this.scene = scene;
	}

	public void start() {
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(this, FRAME_MILLIS);
	}

	@Override
	public void run() {
		final long now = SystemClock.uptimeMillis();
		scene.onUpdate((now - lastFrame) / 1000f);
		lastFrame = now;
		handler.postDelayed(this, FRAME_MILLIS);
	}

	public org.andengine.b.a.b getCamera() {
		return camera;
	}

	public org.andengine.c.d.a getScene() {
		return scene;
	}
}
