package com.badlogic.gdx.utils;

import java.io.Reader;

/** Stand-in for the engine's JSON reader, handing on to libGDX's JsonReader. */
public final class m {
	public n a(Reader reader) {
		return new n(new JsonReader().parse(reader));
	}
}
