package com.badlogic.gdx.backends.android;

/** Stand-in for the Android backend's configuration; the stand-in needs none of its flags on. */
public final class b {
	public boolean h, i, p;
}
