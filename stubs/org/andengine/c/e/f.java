// Stand-in for the game engine's tiled sprite: aM is the tile it shows.
package org.andengine.c.e;

public class f extends org.andengine.c.a {
	public int aM;

	public f(float x, float y, org.andengine.opengl.c.c region, org.andengine.opengl.d.e vbo) {
		super(x, y, region.width, region.height);
	}
}
