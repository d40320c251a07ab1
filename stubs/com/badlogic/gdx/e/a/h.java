package com.badlogic.gdx.e.a;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * Stand-in for the engine's stage: a libGDX scene2d root group that acts its actors; drawing is
 * left to the renderer, which draws nothing here.
 */
public final class h {
	final Group root = new Group();
	final v viewport = new v();

	public void d() { root.clearActions(); }

	public void c() { root.clearChildren(); }

	public void a(c actor) { root.addActor(actor.x); }

	public void a(float delta) { root.act(delta); }

	public void a() {}

	public v e() { return viewport; }

	/** The stage's viewport: world and screen size. */
	public static final class v extends ScreenViewport {
		public void a(float width, float height) { setWorldSize(width, height); }

		public void a(int width, int height) { setScreenSize(width, height); }
	}
}
