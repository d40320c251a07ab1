package com.badlogic.gdx.math;

/** Stand-in for the engine's MathUtils, handing on to libGDX's. */
public final class r {
	public static int a(int range) { return MathUtils.random(range); }

	public static float a(float start, float end) { return MathUtils.random(start, end); }

	public static float b(float range) { return MathUtils.random(range); }
}
