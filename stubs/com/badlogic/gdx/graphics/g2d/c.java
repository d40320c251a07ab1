package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the engine's particle effect pool: each obtain is a fresh copy of the effect. */
public final class c {
	final b effect;

	public c(b effect) {
		this.effect = effect;
	}

	public b b() {
		return new b(effect);
	}
}
