package com.badlogic.gdx.math;

/** Stand-in for the engine's Interpolation: {@code w} is the swipe's ease. */
public final class b {
	public static final Interpolation w = Interpolation.smooth;
}
