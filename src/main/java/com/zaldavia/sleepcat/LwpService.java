/*
 * Wallpaper service base that exposes static state to the rest of the app: the engines array that
 * Daydream pauses and resumes, and the engine created most recently.
 */
package com.zaldavia.sleepcat;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class LwpService extends AndroidLiveWallpaperService {
	public static final ScreenHolder sharedHelper = new ScreenHolder();
	
	public static LwpEngine[] engines = new LwpEngine[2];
	public static LwpEngine currentEngine;

	public LwpService() {
		super();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// Each new engine resets GameScreen.lastTime to now and replaces currentEngine.
		GameScreen.lastTime = System.currentTimeMillis();
		currentEngine = new LwpEngine(this);
		return currentEngine;
	}
}
