package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the engine's texture region: a type only, nothing is called on it. */
public final class s {
}
