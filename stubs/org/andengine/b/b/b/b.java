// Stand-in for the game engine's timer: fires its callback once its seconds have passed,
// again and again when it repeats.
package org.andengine.b.b.b;

public class b implements org.andengine.b.b.c {
	private final float seconds;
	private final boolean repeat;
	private final a_2 callback;
	private float elapsed;
	private boolean finished;

	public b(float seconds, a_2 callback) {
		this(seconds, false, callback);
	}

	public b(float seconds, boolean repeat, a_2 callback) {
		this.seconds = seconds;
		this.repeat = repeat;
		this.callback = callback;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (finished)
			return;
		elapsed += secondsElapsed;
		if (elapsed >= seconds) {
			if (repeat)
				elapsed -= seconds;
			else
				finished = true;
			callback.a(this);
		}
	}
}
