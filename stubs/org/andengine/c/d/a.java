// Stand-in for the game engine's scene: an entity that keeps its touch areas in the order registered.
package org.andengine.c.d;

import java.util.ArrayList;
import java.util.List;

public class a extends org.andengine.c.a {
	private final List<org.andengine.c.c.d> touchAreas = new ArrayList<org.andengine.c.c.d>();

	public a() {
		super(0, 0, 0, 0);
	}

	public void a(org.andengine.c.c.d touchArea) {
		touchAreas.add(touchArea);
	}

	public List<org.andengine.c.c.d> getTouchAreas() {
		return touchAreas;
	}
}
