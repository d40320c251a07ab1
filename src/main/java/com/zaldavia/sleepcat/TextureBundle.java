/*
 * Groups a texture with optional images, regions and a single region. The constructor sets only
 * the texture.
 */
package com.zaldavia.sleepcat;

import com.badlogic.gdx.graphics.g2d.s;
import com.badlogic.gdx.graphics.n;

public final class TextureBundle {
	public com.badlogic.gdx.e.a.b.b[] images;
	public s[] regions = null;
	public s region = null;
	public n texture = null;

	public TextureBundle(n texture) {
		this.texture = texture;
	}
}
