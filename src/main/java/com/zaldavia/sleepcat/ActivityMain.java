/*
 * Launcher screen that sends four buttons to one shared click listener and hosts a banner and an
 * interstitial ad. The listener is built in the constructor, so it already exists when onCreate
 * inflates the layout and assigns it to each button. onCreate then sizes the banner container,
 * starts the banner, and loads the interstitial only after a fixed time gate. Each ad setup step
 * in onCreate sits in its own try block with an empty catch, so a failure there is silent and the
 * remaining steps still run. The lifecycle callbacks pause, resume and destroy the banner with the
 * activity and bracket an analytics session between onStart and onStop.
 */
package com.zaldavia.sleepcat;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appbrain.e_2;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityMain extends Activity {
	String packageName;
	int minScreenSize;

	Button settingButton;
	Button useButton;
	Button devButton ;
	Button wallButton;

	private View.OnClickListener clickListener;

	AdRequest adRequest;
	LinearLayout adContainer;
	AdView bannerAd = null;
	InterstitialAd interstitialAd = null;
	boolean interstitialShown = false;

	public ActivityMain()
	{
		// The switch dispatches on the clicked view's id, and the cast to Button means only
		// Buttons may be given this listener.
		clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (((Button) v).getId())
				{
				case R.id.main_use_btn:
				{
					// If the intent can't be resolved, startActivity throws before finish() runs,
					// the exception is swallowed, and the launcher stays open.
					try
					{
						// API 16 and up can open the preview for this app's LiveWallpaper
						// component directly. Older versions only get the generic chooser, which
						// is why a toast first names the app to pick.
						if (Build.VERSION.SDK_INT >= 16)
						{
							Intent settingsActivity = new Intent();
							ComponentName component = new ComponentName(ActivityMain.this, LiveWallpaper.class);
							settingsActivity.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
							settingsActivity.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
							startActivity(settingsActivity);
							// Closing the launcher once the wallpaper screen has started keeps it
							// off the back stack.
							finish();
						}else
						{
							Context context = ActivityMain.this;
							CharSequence text = "Please Choose [" + ActivityMain.this.getText(R.string.app_name) + "]";
							int duration = 5;
							Toast toast = Toast.makeText(context, text, duration);
							toast.show();

							Intent pick = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
							startActivity(pick);
							finish();
						}
					}
					catch(Exception E)
					{

					}
					break;
				}
				case R.id.main_setting_btn:
				{
					try
					{
						Intent settingsActivity = new Intent(ActivityMain.this, ActivitySetting.class);
						startActivity(settingsActivity);
					}
					catch (Exception E)
					{

					}
					break;
				}
				case R.id.app_devid:
				{
					try
					{
						Intent settingsActivity = new Intent(ActivityMain.this, AdList.class);
						startActivity(settingsActivity);
					}catch(Exception E)
					{

					}
					break;
				}
				case R.id.app_wall:
				{
					try
					{
						e_2.a().a(ActivityMain.this);
					}
					catch (Exception E)
					{

					}
					break;
				}
				}
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Interstitial gate: 14 days is 14 × 86,400,000 = 1,209,600,000 ms, so the ad loads only
		// when the current clock is more than that far past interEnableTime.
		final long day = 1000L * 3600L * 24L;
		final long expiredDay = 14L;
		long todayTime = System.currentTimeMillis();
		long interEnableTime = 1404180446098L;

		super.onCreate(savedInstanceState);
		packageName = getPackageName();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// AppUtils.iconSize is static and shared; Ad.onBindView sizes its icons from it. For
		// example, densityDpi 480 gives 160 px.
		AppUtils.iconSize = metrics.densityDpi / 3;
		// Takes the shorter screen side, so 1080x1920 gives 1080, and uses it as the banner
		// container's minimum width.
		minScreenSize = (metrics.widthPixels < metrics.heightPixels) ? metrics.widthPixels : metrics.heightPixels;

		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.main_launcher);
		adContainer = (LinearLayout)findViewById(R.id.adview_id);
		adContainer.setMinimumWidth(minScreenSize);

		settingButton = (Button) findViewById(R.id.main_setting_btn);
		useButton = (Button) findViewById(R.id.main_use_btn);
		devButton = (Button) findViewById(R.id.app_devid);
		wallButton = (Button) findViewById(R.id.app_wall);
		settingButton.setOnClickListener(clickListener);
		useButton.setOnClickListener(clickListener);
		devButton.setOnClickListener(clickListener);
		wallButton.setOnClickListener(clickListener);

		try
		{
			e_2.a(this);
		}
		catch (Exception E)
		{

		}

		try
		{
			// The banner is added to the container and then configured; its request is kept in the
			// adRequest field.
			bannerAd = new AdView(this);
			adContainer.addView(bannerAd);
			bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			bannerAd.setAdSize(AdSize.BANNER);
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

	@Override
	public void onResume()
	{
		super.onResume();

		// bannerAd stays null only if constructing the AdView threw in onCreate.
		if (bannerAd != null)
		{
			bannerAd.resume();
		}

		try
		{
			// Truncating Math.random() * 5 gives 0 to 4 evenly, so val == 2 holds on about one
			// resume in five.
			int val = (int)(Math.random() * 5);
			if (val == 2)
			{
				e_2.a().a(this);
			}
		}
		catch (Exception E)
		{

		}
	}

	@Override
	public void onPause()
	{
		// The banner is paused before super.onPause(), the reverse of the order used in onResume.
		if (bannerAd != null)
		{
			bannerAd.pause();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		if (bannerAd != null)
		{
			bannerAd.destroy();
		}

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opens an analytics session that onStop closes with onEndSession.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
}
