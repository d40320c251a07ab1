package com.badlogic.gdx.c;

import com.badlogic.gdx.g;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the engine's file handle: an asset of the context the backend was started with. */
public class a {
	public final String path;

	public a(String path) {
		this.path = path;
	}

	public InputStream a() {
		try {
			return g.e.open(path);
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error reading file: " + path, ex);
		}
	}
}
