package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.c_2;

/**
 * Stand-in for the Android backend's live wallpaper service: its creation calls
 * onCreateApplication, and initialize keeps the listener that its engines show.
 */
public class AndroidLiveWallpaperService extends WallpaperService {
	a app;

	@Override
	public void onCreate() {
		super.onCreate();
		onCreateApplication();
	}

	public void onCreateApplication() {}

	/**
	 * The config is ignored here, unlike libGDX.
	 */
	public void initialize(c_2 listener, b config) {
		app = new a(this, listener);
	}

	@Override
	public Engine onCreateEngine() {
		return new o(this);
	}
}
