// Stand-in for the game engine's texture region: a size, with no art, as there is no renderer.
package org.andengine.opengl.c;

public class b {
	public final float width;
	public final float height;

	public b(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
