package com.badlogic.gdx.utils;

/** Stand-in for the engine's Json, handing on to libGDX's. */
public final class i {
	public <T> T a(Class<T> type, String json) {
		return new Json().fromJson(type, json);
	}
}
