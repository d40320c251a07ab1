/*
 * Wallpaper service that ActivityMain names in its change-wallpaper intent. When the application
 * is created, it builds a renderer config and starts SleepCatRenderer with the default
 * preferences.
 */
package com.zaldavia.sleepcat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LiveWallpaper extends LwpService {

	public LiveWallpaper() {
		super();
	}

	@Override
	public void onCreateApplication()
	{
		super.onCreateApplication();

		Context context = getApplicationContext();
        String packageName = getPackageName();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        com.badlogic.gdx.backends.android.b config = new com.badlogic.gdx.backends.android.b();
        config.i = false;
        config.h = false;
        config.p = false;

        // Same 13-character check as Daydream: "com.zaldavia.sleepcat" yields "sleepcat".
        if (getPackageName().substring(13).equals("sleepcat"))
        {
            initialize(new SleepCatRenderer(context, packageName, prefs), config);
        }else
        {
            initialize(null, config);
        }
	}
}
