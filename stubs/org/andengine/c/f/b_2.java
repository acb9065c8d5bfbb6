// Stand-in for the game engine's text: it holds at most as many characters as its first text.
package org.andengine.c.f;

public class b_2 extends org.andengine.c.a {
	private final int capacity;
	private CharSequence text;

	public b_2(float x, float y, org.andengine.opengl.a.c font, CharSequence text, c options,
			org.andengine.opengl.d.e vbo) {
		super(x, y, 0, 0);
		capacity = text.length();
		this.text = text;
	}

	public void a(CharSequence text) {
		if (text.length() > capacity)
			throw new IllegalArgumentException("Text longer than " + capacity + " characters: " + text);
		this.text = text;
	}

	public CharSequence getText() {
		return text;
	}
}
