// Stand-in for the game engine's HUD: a scene drawn over the camera.
package org.andengine.b.a.a;

public class a_2 extends org.andengine.c.d.a {
}
