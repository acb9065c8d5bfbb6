package com.dalnera.game;

/**
 * The game's scene: the level end screens attach to it and register their touch areas on it.
 */
public final class GameScene extends org.andengine.c.d.a {
}
