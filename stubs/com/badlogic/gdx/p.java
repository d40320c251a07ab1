package com.badlogic.gdx;

/** Stand-in for the engine's input processor. */
public interface p {
	boolean touchDown(int x, int y, int pointer, int button);

	boolean a(int x, int y, int pointer);

	boolean touchDragged(int x, int y, int pointer);

	boolean a(int keycode);

	boolean b(int keycode);

	boolean a(char character);
}
