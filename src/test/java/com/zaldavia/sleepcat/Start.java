/*
 * Runs the whole app once and prints what it sees instead of asserting. First it prints the
 * launcher buttons' labels and writes a PNG snapshot of the launcher window to
 * target/launcher.png. Next it reports the wallpaper scene's pages, particles, and the trails and
 * page index after a touch and a drag. Last it reports the daydream's scene. Both the wallpaper
 * and the daydream are read from LwpService.sharedHelper.listener, so each report describes
 * whichever service last set that listener.
 */
package com.zaldavia.sleepcat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the app as the host would: the launcher, the wallpaper on a 1080x1920 surface, the daydream. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		for (int id : new int[] { R.id.main_use_btn, R.id.main_setting_btn, R.id.app_devid, R.id.app_wall }) {
			System.out.println("button: " + ((Button) main.findViewById(id)).getText());
		}
		// Runs work posted to the main looper before the decor view's size is read and drawn into
		// the bitmap.
		shadowOf(Looper.getMainLooper()).idle();
		View window = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("launcher picture: target/launcher.png");

		LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		// The same start sequence as WallpaperTest.start, on a 1080x1920 surface in RGBA_8888.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		// Three seconds of looper time run frames, so the printed page state comes from a running
		// scene, not the first frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		SleepCatRenderer scene = (SleepCatRenderer) LwpService.sharedHelper.listener;
		System.out.println("pages loaded: " + scene.pages.textures.length + " from " + scene.texturePrefix
				+ ", " + scene.textureWidth + "x" + scene.textureHeight + ", fading in page " + scene.pages.current);
		System.out.println("particles: " + scene.particles.images.length + " (" + scene.effectMode + ")");
		// The touch lands at the centre of the 1080x1920 surface and then drags 160 pixels to the
		// right. The printed trail count and page index show how the scene handled them.
		scene.touchDown(540, 960, 0, 0);
		scene.touchDragged(700, 960, 0);
		System.out.println("trail effects after a touch and a drag: " + scene.activeTrails.size()
				+ ", page index " + scene.pageIndex);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The wallpaper is hidden before the daydream attaches, so the dream's scene starts while
		// the wallpaper is not visible.
		engine.onVisibilityChanged(false);

		Daydream dream = Robolectric.buildService(Daydream.class).create().get();
		dream.onAttachedToWindow();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("daydream scene from " + ((SleepCatRenderer) LwpService.sharedHelper.listener).texturePrefix
				+ ", interactive: " + dream.isInteractive());
		dream.onDreamingStopped();
	}
}
