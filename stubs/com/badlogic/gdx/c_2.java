package com.badlogic.gdx;

/** Stand-in for the engine's application listener: create, resize and render. */
public interface c_2 {
	void a();

	void a(int width, int height);

	void render();
}
