/*
 * Settings screen built from R.xml.settings, with a banner above it and a recommended-apps
 * category filled by OnlineAppCache. It stores the default SharedPreferences in the static prefs
 * and listens to them, so any change sets GameScreen.alwaysRelayout. onPreferenceTreeClick
 * dispatches clicks by preference key. The image-picking key starts a content chooser whose result
 * returns in onActivityResult, where the image is scaled into the app's files directory and
 * GameScreen is flagged. Ad handling follows the launcher's pattern, plus a one-in-five chance of
 * showing a loaded interstitial when the screen is destroyed.
 */
package com.zaldavia.sleepcat;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.appbrain.e_2;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

@SuppressLint("NewApi")
public class ActivitySetting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
	/**
	 * Null until onCreate assigns it; onPreferenceTreeClick reads the remove-icon flag from it.
	 */
	public static SharedPreferences prefs = null;
	private String packageName;
	/**
	 * onCreate replaces this with the longer screen side, and onActivityResult picks the saved
	 * photo's size limit from it.
	 */
	int maxScreenDimension = 800;
	PackageManager packageManager;
	ComponentName launcherComponent;
	PreferenceCategory recommendedCategory;

	AdRequest adRequest;
	AdView bannerAd = null;
	InterstitialAd interstitialAd = null;
	boolean interstitialShown = false;

	public ActivitySetting()
	{

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		final long day = 1000L * 3600L * 24L;
		final long expiredDay = 14L;
		long todayTime = System.currentTimeMillis();
		long interEnableTime = 1404180446098L;

		super.onCreate(savedInstanceState);

		packageName = getPackageName();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AppUtils.iconSize = metrics.densityDpi / 3;
		// Longer side: 720x1280 gives 1280.
		maxScreenDimension = (metrics.heightPixels > metrics.widthPixels) ? metrics.heightPixels : metrics.widthPixels;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Registered here and unregistered first thing in onDestroy.
		prefs.registerOnSharedPreferenceChangeListener(this);
		addPreferencesFromResource(R.xml.settings);

		// This layout replaces the default content, so it must hold the preference list as well as
		// the adview_top container.
		setContentView(R.layout.adview_banners);
		LinearLayout adView = (LinearLayout)findViewById(R.id.adview_top);
		// The recommended_title key must exist in settings.xml; the category is filled with the
		// NodeRce list.
		recommendedCategory = (PreferenceCategory)findPreference("recommended_title");
		OnlineAppCache.populateCategory(this, recommendedCategory, AppListType.NodeRce);

		packageManager = this.getPackageManager();
		// The launcher activity's component is what the settings_remove_icon_key click enables or
		// disables.
		launcherComponent = new ComponentName(this, ActivityMain.class);

		try
		{
			e_2.a(this);
		}
		catch (Exception E)
		{

		}

		try
		{
			bannerAd = new AdView(this);
			adView.addView(bannerAd);
			bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			bannerAd.setAdSize(AdSize.SMART_BANNER);
			adRequest = new AdRequest.Builder().build();
			bannerAd.loadAd(adRequest);
		}
		catch (Exception E)
		{

		}

		try
		{
			if (todayTime - interEnableTime > (expiredDay * day))
			{
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

					AdRequest avdReq = new AdRequest.Builder().build();
					interstitialAd.loadAd(avdReq);
			}
		}
		catch (Exception E)
		{

		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume()
	{
		super.onResume();

		if (bannerAd != null)
		{
			bannerAd.resume();
		}

		// Same one-in-five draw as the launcher's onResume.
		int val = (int)(Math.random() * 5);
		if (val == 2)
		{
			try
			{
				e_2.a().a(this);
			}
			catch (Exception E)
			{

			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause()
	{
		if (bannerAd != null)
		{
			bannerAd.pause();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

		if (bannerAd != null)
		{
			bannerAd.destroy();
		}

		// About one destroy in five shows the interstitial, and only if the time gate in onCreate
		// created it and it has finished loading.
		int val = (int)(Math.random() * 5);
		if (val == 3)
		{
			try
			{
				if (interstitialAd != null)
				{
					if (interstitialAd.isLoaded())
					{
						interstitialAd.show();
					}
				}
			}
			catch (Exception E)
			{

			}
		}

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 matches the image chooser started for load_image_key; a result with no
		// data is ignored.
		if (requestCode == 0)
		{
			if (data != null)
			{
				String imagePath = ImageUtils.getRealPathFromUri(this, data.getData());
				int maxDimension = maxScreenDimension;
				String filesPath = getFilesDir().getPath();
				boolean fillSuccessful = false;
				File srcFile = null;
				File dstFile = null;

				srcFile = new File(imagePath);
				dstFile = new File(filesPath + "/xxoo_p.jpg");
				// The longer screen side above 700 allows 1024, otherwise 512. For example,
				// 480x800 gives 1024 and 480x640 gives 512.
				int maxPhotoSize = (maxDimension > 700) ? 1024 : 512;

				if (srcFile.exists())
				{
					// Any previous copy is deleted before the new scaled JPEG is written to the
					// same name.
					if (dstFile.exists())
					{
						dstFile.delete();
					}

					fillSuccessful = ImageUtils.saveScaledJpeg(imagePath, dstFile, maxPhotoSize);
				}

				// hasPendingUpdate is set only when saving succeeded, but alwaysRelayout is set in
				// every case, including a missing source file.
				if (fillSuccessful)
				{
					GameScreen.hasPendingUpdate = true;
				}

				GameScreen.alwaysRelayout = true;
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Any key triggers a relayout. The parameter prefs shadows the static field.
		GameScreen.alwaysRelayout = true;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Each key is tested in its own try block, so a failure handling one key never blocks the
		// others. A preference without a key goes straight to super.
		if (preference.getKey() != null)
		{
			try
			{
				if (preference.getKey().equals("load_image_key"))
				{
					Intent photoPickerIntent = new Intent();
					photoPickerIntent.setType("image/*");
					photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/jpeg", "image/png" });
					photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(photoPickerIntent, 0);
				}
			}
			catch (Exception E)
			{

			}

			try
			{
				if (preference.getKey().equals("settings_remove_icon_key"))
				{
					// The stored value already reflects this click. Checked disables the launcher
					// entry and unchecked restores it, while DONT_KILL_APP keeps the process
					// running.
					if (prefs.getBoolean("settings_remove_icon_key", false))
					{
						packageManager.setComponentEnabledSetting(launcherComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
					}else
					{
						packageManager.setComponentEnabledSetting(launcherComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
					}
				}
			}
			catch (Exception E)
			{

			}

			try
			{
				if (preference.getKey().equals("more_free_apps_top"))
				{
					e_2.a().a(this);
				}
			}
			catch (Exception E)
			{

			}

			try
			{
				if (preference.getKey().equals("more_free_apps"))
				{
					e_2.a().a(this);
				}
			}
			catch (Exception E)
			{

			}

			try
			{
				if (preference.getKey().equals("more_devid_apps"))
				{
					Uri devidApps = Uri.parse(AppUtils.devAppsUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, devidApps);
					startActivity(intent);
				}
			}
			catch (Exception E)
			{

			}

			try
			{
				if (preference.getKey().equals("share_this_app"))
				{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					String shareBody = this.getResources().getString(R.string.app_name);
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
					shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.buildShareText(packageName));
					startActivity(Intent.createChooser(shareIntent, getText(R.string.app_name)));
				}
			}
			catch (Exception E)
			{

			}

			try
			{
				if (preference.getKey().equals("comment_this_app"))
				{
					Uri commentApp = Uri.parse(AppUtils.buildRatingUrl(packageName));
					Intent intent = new Intent(Intent.ACTION_VIEW, commentApp);
					startActivity(intent);
				}
			}
			catch (Exception E)
			{

			}
		}

		// Always defers to super so the default handling still runs after any of the branches
		// above.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
