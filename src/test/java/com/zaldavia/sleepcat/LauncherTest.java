/*
 * Tests the launcher activity, built through a full lifecycle for each test. It covers the four
 * buttons, the banner placed in the ad row, the intent each button starts and the session count
 * across stop and start. click() performs a view click and returns the next activity the shadow
 * recorded, or null if none was started.
 */
package com.zaldavia.sleepcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import com.appbrain.e_2;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * setup() runs create, start and resume and makes the activity visible, so the views and the
	 * banner exist before any test runs.
	 */
	ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
	ActivityMain main = controller.get();

	Intent click(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void opensWithFourButtonsAndBannerInAdRow() {
		for (int id : new int[] { R.id.main_use_btn, R.id.main_setting_btn, R.id.app_devid, R.id.app_wall }) {
			assertTrue(main.findViewById(id).isShown());
		}
		ViewGroup adRow = main.findViewById(R.id.adview_id);
		assertTrue(adRow.getChildAt(0) instanceof AdView);
	}

	@Test
	public void setWallpaperPreviewsLiveWallpaperAndCloses() {
		Intent preview = click(R.id.main_use_btn);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(main, LiveWallpaper.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(main.isFinishing());
	}

	@Test
	public void buttonsOpenSettingsAppListAndOffer() {
		assertEquals(ActivitySetting.class.getName(), click(R.id.main_setting_btn).getComponent().getClassName());
		assertEquals(AdList.class.getName(), click(R.id.app_devid).getComponent().getClassName());
		// Resetting shownOn first proves that this click handed over the activity, not an earlier
		// one; the launcher then stays open.
		e_2.a().shownOn = null;
		click(R.id.app_wall);
		assertSame(main, e_2.a().shownOn);
		assertFalse(main.isFinishing());
	}

	@Test
	public void interstitialPastDateGateNeverLoadsAndFlurrySessionFollowsStartStop() {
		assertNotNull(main.interstitialAd);
		assertFalse(main.interstitialAd.isLoaded());
		// Stopping closes one session and starting opens it again, so the count returns to the
		// value read after setup.
		int open = FlurryAgent.openSessions;
		controller.pause().stop();
		assertEquals(open - 1, FlurryAgent.openSessions);
		controller.start();
		assertEquals(open, FlurryAgent.openSessions);
	}
}
