// Stand-in for the game engine's text options: with no renderer, the alignment is not used.
package org.andengine.c.f;

public class c {
	public c(org.andengine.g.a.a.a_2 align) {
	}
}
