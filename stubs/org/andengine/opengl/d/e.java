// Stand-in for the game engine's vertex buffer object manager: there is no renderer.
package org.andengine.opengl.d;

public class e {
}
