/*
 * Drives the live wallpaper engine as the system would and inspects the SleepCatRenderer scene it
 * publishes through LwpService.sharedHelper.listener. start() runs create, surface created,
 * surface changed and visibility on one engine. frames() advances the main looper by a number of
 * seconds so the scene's frames run. prefs() reaches the default shared preferences that the
 * settings write. The tests cover page choice by screen size, fade timing, engine slots, relayout
 * on setting changes, drag paging, touch trails, particle push, tilt parallax and the cover scale.
 */
package com.zaldavia.sleepcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.e.a.b.b;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class)
public class WallpaperTest {
	/** Starts the wallpaper service and shows an engine on a surface, as the system does. */
	static WallpaperService.Engine start(int width, int height) {
		LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static void frames(double seconds) {
		// Seconds become whole milliseconds, so 0.5 gives 500 ms and anything under 1 ms truncates
		// to zero.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static SleepCatRenderer scene() {
		// Whichever engine or daydream last set the shared listener; tests call this right after
		// start() to get that engine's scene.
		return (SleepCatRenderer) LwpService.sharedHelper.listener;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void touch(WallpaperService.Engine engine, int action, int x, int y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static Sensor accelerometer() {
		// Robolectric's sensor manager reports no accelerometer unless one is added, so tests that
		// need tilt call this before start().
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(sensor);
		return sensor;
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	@After
	public void home() {
		// The preview flag is static, so it is cleared here to keep one test's preview engine from
		// leaking into the next.
		ShadowEngine.preview = false;
	}

	@Test
	public void sceneFromSettingsCrossFadesPagesAndMovesParticles() {
		start(1080, 1920);
		SleepCatRenderer s = scene();
		// A 1080x1920 surface with default settings picks texture/a/ at 1024 and sixty particles
		// drawn with the sun sprite.
		assertEquals("texture/a/", s.texturePrefix);
		assertEquals(1024, s.textureWidth);
		assertEquals(60, s.particles.images.length);
		assertSame(s.sunSprite, s.particles.texture);
		float x = s.particles.images[0].e(), y = s.particles.images[0].f();
		// With default timing the page has changed once after six seconds and twice after nine,
		// and by then the first page has left the front layer.
		frames(6);
		assertEquals(1, s.pages.current);
		frames(3);
		assertEquals(2, s.pages.current);
		assertFalse(((Group) s.frontLayer.x).getChildren().contains(s.pages.images[0].x, true));
		assertNotEquals(x + "," + y, s.particles.images[0].e() + "," + s.particles.images[0].f());
	}

	@Test
	public void smallScreenBubblesAndShorterPageTiming() {
		prefs().edit().putString("settings_effect_mode", "bubble").putString("settings_effect_quantity", "20").commit();
		// A 480x640 surface picks texture/b/ and shorter timing: two page changes have happened
		// after six seconds, where the large screen needs nine.
		start(480, 640);
		SleepCatRenderer s = scene();
		assertEquals("texture/b/", s.texturePrefix);
		assertEquals(20, s.particles.images.length);
		assertSame(s.bubbleSprite, s.particles.texture);
		frames(6);
		assertEquals(2, s.pages.current);
	}

	@Test
	public void chosenPageHeldWithAutomaticChangeOff() {
		// With automatic change off, page 3 is held after twelve seconds, fully opaque and the
		// last of two children in the front layer.
		prefs().edit().putBoolean("settings_bg_auto_key", false).putString("settings_bg_select_key", "3").commit();
		start(1080, 1920);
		SleepCatRenderer s = scene();
		frames(12);
		assertEquals(3, s.pages.current);
		Group front = (Group) s.frontLayer.x;
		assertEquals(2, front.getChildren().size);
		assertSame(s.pages.images[3].x, front.getChildren().peek());
		assertEquals(1f, s.pages.images[3].x.getColor().a, 0f);
	}

	@Test
	public void enginesTakeTheirSlotsAndHidingUnregistersTilt() throws InterruptedException {
		accelerometer();
		WallpaperService.Engine home = start(1080, 1920);
		assertSame(home, LwpService.engines[0]);
		// The engine reads the preview flag when it starts, so this one takes slot 1. The home
		// engine keeps slot 0 even after its surface is created again.
		ShadowEngine.preview = true;
		WallpaperService.Engine preview = start(1080, 1920);
		assertSame(preview, LwpService.engines[1]);
		ShadowEngine.preview = false;
		home.onSurfaceCreated(home.getSurfaceHolder());
		assertSame(home, LwpService.engines[0]);
		SleepCatRenderer s = scene();
		assertTrue(shadowOf(sensors()).hasListener(s.sensorListener));
		// Waits just over two seconds before hiding. The assertions then show the sensor listener
		// removed on hide and registered again on show.
		Thread.sleep(2100);
		preview.onVisibilityChanged(false);
		assertFalse(shadowOf(sensors()).hasListener(s.sensorListener));
		preview.onVisibilityChanged(true);
		assertTrue(shadowOf(sensors()).hasListener(s.sensorListener));
	}

	@Test
	public void settingChangeLaysTheSceneOutAgain() {
		WallpaperService.Engine engine = start(1080, 1920);
		// Opens the settings screen before the change; the new quantity takes effect on the next
		// hide and show, giving twenty particles.
		SettingsTest.settings();
		prefs().edit().putString("settings_effect_quantity", "20").commit();
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertEquals(20, scene().particles.images.length);
	}

	@Test
	public void dragMovesOnePageWithinHalfThePageCount() {
		WallpaperService.Engine engine = start(1080, 1920);
		SleepCatRenderer s = scene();
		float x = s.stage.e();
		// Each drag covers 100 pixels. Four rightward drags from 500 to 600 move the index to 1,
		// 2, 3 and then hold at 3. Seven leftward drags from 600 to 500 bring it down to -3 and
		// hold there. After each drag the stage sits the index times |swipeStep| from where it
		// started.
		int[] expected = { 1, 2, 3, 3, 2, 1, 0, -1, -2, -3, -3 };
		for (int i = 0; i < expected.length; i++) {
			int from = i < 4 ? 500 : 600;
			touch(engine, MotionEvent.ACTION_DOWN, from, 900);
			touch(engine, MotionEvent.ACTION_MOVE, 1100 - from, 900);
			touch(engine, MotionEvent.ACTION_UP, 1100 - from, 900);
			frames(0.5);
			assertEquals(expected[i], s.pageIndex);
			assertEquals(x + expected[i] * Math.abs(s.swipeStep), s.stage.e(), 0.01f);
		}
		// A 30-pixel move while at -3 leaves the index unchanged.
		touch(engine, MotionEvent.ACTION_DOWN, 500, 900);
		touch(engine, MotionEvent.ACTION_MOVE, 530, 900);
		assertEquals(-3, s.pageIndex);

		// Scrolling off plus alwaysRelayout makes the next hide and show lay the scene out again;
		// after that a 100-pixel drag leaves the index at 0.
		prefs().edit().putBoolean("settings_scroll_key", false).commit();
		GameScreen.alwaysRelayout = true;
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		touch(engine, MotionEvent.ACTION_DOWN, 500, 900);
		touch(engine, MotionEvent.ACTION_MOVE, 600, 900);
		assertEquals(0, s.pageIndex);
	}

	@Test
	public void touchPushesNearbyParticlesAwayAndFinishedTrailsAreDropped() {
		WallpaperService.Engine engine = start(1080, 1920);
		SleepCatRenderer s = scene();
		// Picks the particle with the smallest e() plus f(), then aims 10 units past the midpoint
		// of its g() and h() extents along e().
		b near = s.particles.images[0];
		for (b particle : s.particles.images) {
			if (particle.e() + particle.f() < near.e() + near.f()) near = particle;
		}
		float touchX = near.e() + near.g() / 2 + 10, touchY = near.f() + near.h() / 2;
		// The scene point is turned into surface coordinates by removing offsetX and offsetY,
		// adding the stage's e() and f(), and flipping y against the 1920-pixel height.
		touch(engine, MotionEvent.ACTION_DOWN, (int) (touchX - s.offsetX + s.stage.e()),
				(int) (1920 - (touchY - s.offsetY + s.stage.f())));
		touch(engine, MotionEvent.ACTION_MOVE, 20, 20);
		// The down and the move each start a trail, giving two; a new down after a second of
		// frames leaves only its own trail, so both earlier ones were dropped.
		assertEquals(2, s.activeTrails.size());
		frames(1);
		// One second later the particle's midpoint lies more than 100 units below the touch's
		// first coordinate, pushed away from the touch that landed 10 units past it.
		assertTrue(near.e() + near.g() / 2 < touchX - 100);
		touch(engine, MotionEvent.ACTION_DOWN, 20, 20);
		assertEquals(1, s.activeTrails.size());
	}

	@Test
	public void tiltMovesLayersOppositeWaysSwappedInLandscapeAndStillWhenOff() {
		Sensor sensor = accelerometer();
		WallpaperService.Engine engine = start(1080, 1920);
		SleepCatRenderer s = scene();
		// In portrait an x reading of 5 moves the front layer more than one unit above the base
		// and the back layer below it; in landscape a y reading of 5 reverses both.
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 5, 0, 0 }).setTimestamp(1).build());
		frames(1);
		float base = s.stage.e() - s.offsetX;
		assertTrue(s.frontLayer.e() > base + 1 && s.backLayer.e() < base - 1);

		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1920, 1080);
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 0, 5, 0 }).setTimestamp(2).build());
		frames(1);
		base = s.stage.e() - s.offsetX;
		assertTrue(s.frontLayer.e() < base - 1 && s.backLayer.e() > base + 1);

		// With parallax off and a relayout forced, both layers sit exactly at the base after a
		// tenth of a second of frames.
		prefs().edit().putBoolean("settings_parallax_key", false).commit();
		GameScreen.alwaysRelayout = true;
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		frames(0.1);
		base = s.stage.e() - s.offsetX;
		assertEquals(base, s.frontLayer.e(), 0f);
		assertEquals(base, s.backLayer.e(), 0f);
	}

	@Test
	public void coverScaleFillsBothSides() {
		start(1080, 1920);
		// On the 1080x1920 surface the scale is the larger of 1080/w and 1920/h. For 1024x512 that
		// is 3.75, giving 3840x1920. For 512x1024 it is 2.109375, giving 1080x2160. Either way
		// both sides of the surface are covered.
		assertEquals(3840f, GameScreen.fitWidth(1024, 512), 0.01f);
		assertEquals(1920f, GameScreen.fitHeight(1024, 512), 0.01f);
		assertEquals(1080f, GameScreen.fitWidth(512, 1024), 0.01f);
		assertEquals(2160f, GameScreen.fitHeight(512, 1024), 0.01f);
	}
}
