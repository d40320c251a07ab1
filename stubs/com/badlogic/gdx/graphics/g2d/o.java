package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

/** Stand-in for the engine's sprite batch: it draws nothing; {@code a} is its projection. */
public final class o {
	public final m a = new m();

	public void a() {}

	public void c() {}

	/** The batch's projection, set to the screen size on resize. */
	public static final class m extends Matrix4 {
		public void a(float width, float height) { setToOrtho2D(0, 0, width, height); }
	}
}
