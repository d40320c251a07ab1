package com.badlogic.gdx.backends.android;

import android.service.dreams.DreamService;
import android.view.MotionEvent;

import com.badlogic.gdx.c_2;

/**
 * Stand-in for the Android backend's daydream: initialize sizes the listener to the display and
 * starts its frames, which stop when dreaming stops; while interactive, touches go to the input
 * processor, otherwise the dream service's own handling ends the dream.
 */
public class AndroidDaydream extends DreamService {
	a app;

	/**
	 * The config is ignored here, unlike libGDX, which applies it.
	 */
	public void initialize(c_2 listener, b config) {
		app = new a(this, listener);
		app.size(app.graphics.width, app.graphics.height);
		app.resume();
	}

	@Override
	public void onDreamingStopped() {
		super.onDreamingStopped();
		if (app != null) app.pause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (isInteractive() && app != null) return app.touch(event);
		return super.dispatchTouchEvent(event);
	}
}
