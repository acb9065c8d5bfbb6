// Stand-in for the game engine's touch area: every entity is one.
package org.andengine.c.c;

public interface d {
}
