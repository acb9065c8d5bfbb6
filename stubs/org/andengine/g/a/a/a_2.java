// Stand-in for the game engine's horizontal alignment.
package org.andengine.g.a.a;

public enum a_2 {
	LEFT, CENTER
}
