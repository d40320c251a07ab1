package com.badlogic.gdx.e.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for the engine's actor under the shrunk names the project calls, on images and groups
 * alike; it hands each call on to a libGDX scene2d actor.
 */
public class c {
	public final Actor x;

	protected c(Actor x) {
		this.x = x;
	}

	public void a(float px, float py) { x.setPosition(px, py); }

	public float e() { return x.getX(); }

	public float f() { return x.getY(); }

	public float g() { return x.getWidth(); }

	public float h() { return x.getHeight(); }

	public void c(float width, float height) { x.setSize(width, height); }

	public void a(Action action) { x.addAction(action); }

	public void b() { x.clearActions(); }

	public void d(float originX, float originY) { x.setOrigin(originX, originY); }

	public void d(float scale) { x.setScale(scale); }

	public float j() { return x.getScaleX(); }

	public float k() { return x.getScaleY(); }
}
