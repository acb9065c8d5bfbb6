// Stand-in for the game engine's sound: e() plays it; with no audio device, plays are counted.
package org.andengine.a;

public class b {
	private int playCount;

	public void e() {
		playCount++;
	}

	public int getPlayCount() {
		return playCount;
	}
}
