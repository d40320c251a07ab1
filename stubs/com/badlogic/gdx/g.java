package com.badlogic.gdx;

import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's globals under the shrunk names the project calls: the backend sets
 * them when it starts. Graphics holds the surface size, files open the started context's assets,
 * input keeps the processor that touches go to, and GL draws nothing.
 */
public final class g {
	public static f b;
	public static h d;
	public static i e;
	public static j g;

	/** Graphics: the surface in pixels and the display's density. */
	public static final class f {
		public int width, height;
		public float density;

		public int a() { return width; }

		public int b() { return height; }

		public float c() { return density; }
	}

	/** Input: the processor that the backend hands touches to. */
	public static final class h {
		public p processor;

		public void setInputProcessor(p processor) { this.processor = processor; }
	}

	/** Files: internal handles on the started context's assets, and plain files by path. */
	public static final class i {
		final AssetManager assets;

		public i(AssetManager assets) { this.assets = assets; }

		public com.badlogic.gdx.c.a a(String path) { return new com.badlogic.gdx.c.a(path); }

		public com.badlogic.gdx.c.a b(final String path) {
			return new com.badlogic.gdx.c.a(path) {
				@Override
				public InputStream a() {
					try {
						return new FileInputStream(path);
					} catch (IOException ex) {
						throw new com.badlogic.gdx.utils.GdxRuntimeException("File not found: " + path, ex);
					}
				}
			};
		}

		public InputStream open(String path) throws IOException { return assets.open(path); }
	}

	/** GL: nothing is drawn. */
	public static final class j {
		public void glViewport(int x, int y, int width, int height) {}

		public void glClearColor(float r, float g, float b, float a) {}

		public void glClear(int mask) {}
	}
}
