package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Android backend's wallpaper engine: the surface sizes the service's listener,
 * visibility resumes and pauses its frames, and touches go to the input processor.
 */
public class o extends WallpaperService.Engine {
	final AndroidLiveWallpaperService service;

	public o(AndroidLiveWallpaperService service) {
		service.super();
		this.service = service;
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		service.app.size(width, height);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			onResume();
		} else {
			onPause();
		}
	}

	public void onResume() {
		service.app.resume();
	}

	public void onPause() {
		service.app.pause();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		service.app.touch(event);
	}
}
