// Stand-in for the game engine's camera: keeps its HUD, its chase entity p and its centre.
package org.andengine.b.a;

public class b {
	public org.andengine.c.a p;
	private final float x;
	private final float y;
	private final float width;
	private final float height;
	private org.andengine.b.a.a.a_2 hud;

	public b(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void a(org.andengine.b.a.a.a_2 hud) {
		this.hud = hud;
	}

	public org.andengine.b.a.a.a_2 getHUD() {
		return hud;
	}

	public float m() {
		return x + width / 2;
	}

	public float n() {
		return y + height / 2;
	}
}
