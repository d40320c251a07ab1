package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.InputStream;

/**
 * Stand-in for the engine's texture: nothing is uploaded, but the image's size is read from the
 * handle's stream, and a missing or broken file fails as the real one does.
 */
public final class n {
	final int width, height;

	public n(com.badlogic.gdx.c.a file) {
		InputStream in = file.a();
		if (in == null) throw new GdxRuntimeException("Couldn't load file: " + file.path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		try {
			in.close();
		} catch (Exception ignored) {
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) throw new GdxRuntimeException("Couldn't load file: " + file.path);
		width = options.outWidth;
		height = options.outHeight;
	}

	public int j() { return width; }

	public int k() { return height; }
}
