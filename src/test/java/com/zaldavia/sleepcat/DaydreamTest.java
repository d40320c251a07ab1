/*
 * Checks the daydream service against the live wallpaper; LwpService.sharedHelper.listener holds
 * the scene being drawn. WallpaperTest's helpers start engines, step the main looper and reach the
 * preferences. A daydream attached over a visible wallpaper gets its own SleepCatRenderer, and the
 * wallpaper's scene stays still until dreaming stops. Touch handling depends on daydream_key.
 * Subclasses that report another package name leave the listener unset.
 */
package com.zaldavia.sleepcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class)
public class DaydreamTest {
	/**
	 * The service controller only runs onCreate, so attaching to the window is called by hand.
	 */
	static Daydream dream() {
		Daydream dream = Robolectric.buildService(Daydream.class).create().get();
		dream.onAttachedToWindow();
		return dream;
	}

	@Test
	public void pausesWallpaperRunsTheSceneFullScreenAndResumes() {
		WallpaperService.Engine home = WallpaperTest.start(1080, 1920);
		SleepCatRenderer wallpaper = WallpaperTest.scene();
		Daydream dream = dream();
		SleepCatRenderer scene = WallpaperTest.scene();
		assertNotSame(wallpaper, scene);
		assertTrue(dream.isFullscreen());
		assertTrue(scene.texturePrefix.startsWith("texture/"));
		// The first particle's e() and f() values are joined as text, so one comparison covers
		// both.
		String paused = wallpaper.particles.images[0].e() + "," + wallpaper.particles.images[0].f();
		String dreaming = scene.particles.images[0].e() + "," + scene.particles.images[0].f();
		WallpaperTest.frames(1);
		// After one second of frames the paused wallpaper's particle is unchanged while the
		// dream's particle has moved.
		assertEquals(paused, wallpaper.particles.images[0].e() + "," + wallpaper.particles.images[0].f());
		assertNotEquals(dreaming, scene.particles.images[0].e() + "," + scene.particles.images[0].f());
		dream.onDreamingStopped();
		WallpaperTest.frames(1);
		assertNotEquals(paused, wallpaper.particles.images[0].e() + "," + wallpaper.particles.images[0].f());
	}

	@Test
	public void touchEndsTheDreamUnlessTheSettingMakesItInteractive() {
		Daydream dream = dream();
		assertFalse(dream.isInteractive());
		dream.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(shadowOf(dream).isStoppedBySelf());

		// With daydream_key off the dream is interactive, so a press reaches the scene as one
		// trail instead of ending the dream.
		WallpaperTest.prefs().edit().putBoolean("daydream_key", false).commit();
		dream = dream();
		assertTrue(dream.isInteractive());
		dream.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(1, WallpaperTest.scene().activeTrails.size());
		assertFalse(shadowOf(dream).isStoppedBySelf());
	}

	public static class OtherWallpaper extends LiveWallpaper {
		@Override
		public String getPackageName() {
			return "org.copy.sleepcat";
		}
	}

	public static class OtherDaydream extends Daydream {
		@Override
		public String getPackageName() {
			return "org.copy.sleepcat";
		}
	}

	@Test
	public void anotherPackageNameStartsNoScene() {
		// Clearing the listener first means any non-null value afterwards could only come from
		// these copies.
		LwpService.sharedHelper.listener = null;
		OtherWallpaper service = Robolectric.buildService(OtherWallpaper.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		WallpaperTest.frames(1);
		Robolectric.buildService(OtherDaydream.class).create().get().onAttachedToWindow();
		WallpaperTest.frames(1);
		assertNull(LwpService.sharedHelper.listener);
	}
}
