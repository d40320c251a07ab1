/*
 * Covers the local-photo path from the settings screen to the wallpaper. pick() clicks
 * load_image_key and checks that the picker asks for JPEG. It then writes a 2048x1024 red JPEG to
 * the cache directory and answers the activity result with a content URI, whose query Photos
 * answers with that file's path. The saved copy xxoo_p.jpg in the files directory is read for its
 * bounds only, so its size is checked without decoding pixels. Native graphics mode gives real
 * JPEG encoding and decoding.
 */
package com.zaldavia.sleepcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
	/** The host's media store: answers the picked photo's file path. */
	public static class Photos extends ContentProvider {
		/**
		 * Set by pick() before the provider is registered; every query returns this one row
		 * whatever the URI.
		 */
		static String path;

		public boolean onCreate() { return true; }

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) { return "image/jpeg"; }

		public Uri insert(Uri uri, ContentValues values) { return null; }

		public int delete(Uri uri, String selection, String[] args) { return 0; }

		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Picks a 2048x1024 photo in the settings screen and answers the saved copy's size. */
	static BitmapFactory.Options pick(ActivitySetting settings) throws Exception {
		settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("load_image_key"));
		Intent picker = shadowOf(settings).getNextStartedActivity();
		assertTrue(ClipDescription.compareMimeTypes("image/jpeg", picker.getType()));
		assertTrue(Arrays.asList(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("image/jpeg"));
		File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		Bitmap bitmap = Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(source)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Photos.path = source.getPath();
		Robolectric.setupContentProvider(Photos.class, "photos");
		settings.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));
		BitmapFactory.Options saved = new BitmapFactory.Options();
		saved.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(settings.getFilesDir() + "/xxoo_p.jpg", saved);
		return saved;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void pickedPhotoShowsOnTheWallpaperWhileLocalImageIsOn() throws Exception {
		WallpaperService.Engine engine = WallpaperTest.start(1080, 1920);
		SleepCatRenderer s = WallpaperTest.scene();
		ActivitySetting settings = SettingsTest.settings();
		// The setting is on before the pick, so the next hide and show lays the scene out with the
		// photo.
		WallpaperTest.prefs().edit().putBoolean("settings_localimage_key", true).commit();
		// On this 360x640dp xxhdpi screen the 2048-wide photo is saved 1024 wide; the default
		// screen in the next test gives 512.
		assertEquals(1024, pick(settings).outWidth);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		Group front = (Group) s.frontLayer.x;
		assertEquals(1, front.getChildren().size);
		assertSame(s.localImage.x, front.getChildren().first());
		// The photo is stretched to the page width. After twenty seconds of frames it is still the
		// only child of the front layer, so page changes add nothing over it.
		assertEquals(s.pages.getWidth(), s.localImage.g(), 0f);
		WallpaperTest.frames(20);
		assertEquals(1, front.getChildren().size);

		// With the setting off, the next hide and show brings the first page back into the front
		// layer.
		WallpaperTest.prefs().edit().putBoolean("settings_localimage_key", false).commit();
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertTrue(front.getChildren().contains(s.pages.images[0].x, true));
	}

	@Test
	public void smallScreenScalesThePhotoTo512() throws Exception {
		BitmapFactory.Options saved = pick(SettingsTest.settings());
		// 2048x1024 halved twice keeps the 2:1 ratio: 512 by 256.
		assertEquals(512, saved.outWidth);
		assertEquals(256, saved.outHeight);
	}
}
