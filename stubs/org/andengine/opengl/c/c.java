// Stand-in for the game engine's tiled texture region: the size of one tile, and how many tiles.
package org.andengine.opengl.c;

public class c extends b {
	public final int tileCount;

	public c(float tileWidth, float tileHeight, int tileCount) {
		super(tileWidth, tileHeight);
		this.tileCount = tileCount;
	}
}
