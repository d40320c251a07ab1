package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.g;

/**
 * Stand-in for the part of the Android backend that the wallpaper engines and the daydream share:
 * it sets the engine's globals, creates and resizes the listener on the surface, runs its frames
 * on the main looper while resumed and hands touches to the input processor.
 */
final class a implements Runnable {
	final c_2 listener;
	final g.f graphics = new g.f();
	final g.h input = new g.h();
	final g.i files;
	final g.j gl = new g.j();
	final Handler handler = new Handler(Looper.getMainLooper());
	boolean created, running;

	a(Context context, c_2 listener) {
		this.listener = listener;
		files = new g.i(context.getAssets());
		DisplayMetrics display = context.getResources().getDisplayMetrics();
		graphics.width = display.widthPixels;
		graphics.height = display.heightPixels;
		graphics.density = display.density;
		link();
	}

	void link() {
		g.b = graphics;
		g.d = input;
		g.e = files;
		g.g = gl;
	}

	void size(int width, int height) {
		link();
		graphics.width = width;
		graphics.height = height;
		if (listener == null) return;
		if (!created) {
			created = true;
			listener.a();
		}
		listener.a(width, height);
	}

	void resume() {
		link();
		// As the surface is laid out again when shown, a created listener is resized.
		if (created) listener.a(graphics.width, graphics.height);
		if (!running) {
			running = true;
			handler.post(this);
		}
	}

	void pause() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running) return;
		if (created) listener.render();
		handler.postDelayed(this, 16);
	}

	boolean touch(MotionEvent event) {
		if (input.processor == null) return false;
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return input.processor.touchDown(x, y, 0, 0);
		case MotionEvent.ACTION_MOVE:
			return input.processor.touchDragged(x, y, 0);
		case MotionEvent.ACTION_UP:
			return input.processor.a(x, y, 0);
		}
		return false;
	}
}
