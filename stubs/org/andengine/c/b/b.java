// Stand-in for the game engine's rectangle.
package org.andengine.c.b;

public class b extends org.andengine.c.a {
	public b(float x, float y, float width, float height, org.andengine.opengl.d.e vbo) {
		super(x, y, width, height);
	}
}
