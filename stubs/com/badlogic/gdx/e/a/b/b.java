package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for the engine's image: an actor sized to its texture. */
public final class b extends com.badlogic.gdx.e.a.c {
	public b(n texture) {
		super(new Actor());
		x.setSize(texture.j(), texture.k());
	}

	public b(s region) {
		// Left unsized, unlike libGDX's Image, which takes the region's size.
		super(new Actor());
	}
}
