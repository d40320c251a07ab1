/*
 * Tests the settings screen. It checks every preference key the screen must hold, the two
 * recommended entries, the banner at the top, and what each click starts. click() routes a
 * preference through onPreferenceTreeClick as a tap would and returns the next started activity
 * from the shadow. The share, rate and developer-page links are compared against this package's
 * name and the market URLs. The static settings() helper is also used by the photo and wallpaper
 * tests to open the screen.
 */
package com.zaldavia.sleepcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.view.ViewGroup;

import com.appbrain.e_2;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/** Opens the settings screen with the online app list pointed at a closed local port. */
	static ActivitySetting settings() {
		// The screen starts its online-list fetch on opening; pointing it here makes that fetch
		// fail without any network access.
		OnlineAppCache.onlineUrl = "http://127.0.0.1:1/onlineapp.json";
		return Robolectric.buildActivity(ActivitySetting.class).setup().get();
	}

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own activity.
	 */
	ActivitySetting settings = settings();

	Intent click(String key) {
		settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference(key));
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void holdsEverySettingLinksRecommendedAppsAndAdRow() {
		for (String key : new String[] { "load_image_key", "settings_localimage_key", "settings_remove_icon_key",
				"more_free_apps_top", "more_free_apps", "more_devid_apps", "share_this_app", "comment_this_app",
				"settings_scroll_key", "offset_mode_key", "settings_parallax_key", "settings_parallax_mode",
				"settings_bg_auto_key", "settings_bg_select_key", "settings_effect_key", "settings_magic_key",
				"settings_effect_mode", "settings_effect_quantity", "settings_effect_size", "settings_effect_speed",
				"settings_particle_key", "daydream_key" }) {
			assertNotNull(key, settings.findPreference(key));
		}
		PreferenceCategory recommended = (PreferenceCategory) settings.findPreference("recommended_title");
		// The recommended category holds exactly two entries.
		assertEquals(2, recommended.getPreferenceCount());
		assertTrue(((ViewGroup) settings.findViewById(R.id.adview_top)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void moreFreeAppsKeysHandTheScreenToTheOffer() {
		for (String key : new String[] { "more_free_apps_top", "more_free_apps" }) {
			e_2.a().shownOn = null;
			click(key);
			assertSame(settings, e_2.a().shownOn);
		}
	}

	@Test
	public void hideIconDisablesTheLauncherAndUntickingEnablesIt() {
		ComponentName launcher = new ComponentName(settings, ActivityMain.class);
		CheckBoxPreference hide = (CheckBoxPreference) settings.findPreference("settings_remove_icon_key");
		// The click handler reads the checkbox state, so the state is set before each click.
		// Checked disables the ActivityMain launcher component and unchecked enables it again.
		hide.setChecked(true);
		click("settings_remove_icon_key");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				settings.getPackageManager().getComponentEnabledSetting(launcher));
		hide.setChecked(false);
		click("settings_remove_icon_key");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				settings.getPackageManager().getComponentEnabledSetting(launcher));
	}

	@Test
	public void shareRateAndDeveloperPageLinks() {
		// Sharing goes through a chooser titled with the app name. It wraps a send intent whose
		// subject is that name and whose text ends in the store link for this package.
		Intent chooser = click("share_this_app");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Sleep Cat", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Sleep Cat", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zaldavia.sleepcat"));
		// Rating opens this package's market page, and the developer entry opens the market search
		// for the publisher.
		assertEquals("market://details?id=com.zaldavia.sleepcat", click("comment_this_app").getDataString());
		assertEquals("market://search?q=pub:zaldavia", click("more_devid_apps").getDataString());
	}
}
