// Stand-in for the game engine's entity: no renderer, only the entity tree and its updates.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the entity tree and its update handlers; scale, alpha and colour are stored but never
 * read, while AndEngine draws with them.
 */
public class a implements org.andengine.c.c.d {
	private float x;
	private float y;
	private final float width;
	private final float height;
	private float scale = 1;
	private float alpha = 1;
	private org.andengine.g.a.c.a_2 color;
	private final List<a> children = new ArrayList<a>();
	private final List<org.andengine.b.b.c> updateHandlers = new ArrayList<org.andengine.b.b.c>();

	public a(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void a(org.andengine.g.a.c.a_2 color) {
		this.color = color;
	}

	public void h(float alpha) {
		this.alpha = alpha;
	}

	public void g(float scale) {
		this.scale = scale;
	}

	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float B() {
		return width;
	}

	public float D() {
		return height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void c(a child) {
		children.add(child);
	}

	public List<a> getChildren() {
		return children;
	}

	public void a(org.andengine.b.b.c updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public void Q() {
		updateHandlers.clear();
	}

	/** Runs this entity's update handlers, then its children's; handlers may add or clear handlers. */
	public void onUpdate(float seconds) {
		for (org.andengine.b.b.c handler : new ArrayList<org.andengine.b.b.c>(updateHandlers))
			handler.onUpdate(seconds);
		for (a child : new ArrayList<a>(children))
			child.onUpdate(seconds);
	}
}
