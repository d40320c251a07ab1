package com.badlogic.gdx;

/** Stand-in for the engine's HTTP response listener: a response, or a failure or cancel. */
public interface u {
	void a(t response);

	void a();
}
