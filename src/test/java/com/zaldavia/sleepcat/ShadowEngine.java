package com.zaldavia.sleepcat;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: the system's attach tells an engine whether it is the preview. */
@Implements(WallpaperService.Engine.class)
public class ShadowEngine {
	/**
	 * Static, so a test sets it before starting an engine and the tests reset it afterwards.
	 */
	static boolean preview;

	@Implementation
	protected boolean isPreview() {
		return preview;
	}
}
