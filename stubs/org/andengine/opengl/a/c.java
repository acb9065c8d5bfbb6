// Stand-in for the game engine's font: there is no renderer.
package org.andengine.opengl.a;

public class c {
}
