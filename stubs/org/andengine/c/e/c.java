// Stand-in for the game engine's sprite: sized by its texture region.
package org.andengine.c.e;

public class c extends org.andengine.c.a {
	public c(float x, org.andengine.opengl.c.b region, org.andengine.opengl.d.e vbo) {
		super(x, 0, region.width, region.height);
	}
}
