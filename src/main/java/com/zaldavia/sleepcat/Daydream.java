/*
 * Screensaver that runs the same SleepCatRenderer as the live wallpaper, with interaction governed
 * by a preference. While the dream is attached it pauses the wallpaper engines held in
 * LwpService.engines, and onDreamingStopped resumes them. Slot 0 is always paused and resumed,
 * while slot 1 is handled only when it is visible.
 */
package com.zaldavia.sleepcat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidDaydream;

@TargetApi(17)
public class Daydream extends AndroidDaydream {
	public Daydream()
    {

    }

	@Override
	public void onAttachedToWindow() {
		// The engines are paused before super.onAttachedToWindow() and the renderer start, so the
		// wallpaper is not drawing behind the dream.
		if (LwpService.engines != null)
        {
            if (LwpService.engines[0] != null)
            {
                LwpService.engines[0].onPause();
            }

            if (LwpService.engines[1] != null)
            {
                if (LwpService.engines[1].isVisible())
                {
                    LwpService.engines[1].onPause();
                }
            }
        }

        super.onAttachedToWindow();

        Context context = getApplicationContext();
        String packageName = getPackageName();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        com.badlogic.gdx.backends.android.b config = new com.badlogic.gdx.backends.android.b();
        config.i = false;
        config.h = false;
        config.p = false;

        // daydream_key defaults to true, which makes the dream non-interactive, so a touch ends
        // it.
        setInteractive(!prefs.getBoolean("daydream_key", true));
        setFullscreen(true);

        // Skipping the 13 characters of "com.zaldavia." leaves "sleepcat" for this package;
        // a shorter package name throws here.
        if (getPackageName().substring(13).equals("sleepcat"))
        {
            initialize(new SleepCatRenderer(context, packageName, prefs), config);
        }else
        {
            initialize(null, config);
        }
	}

	@Override
	public void onDreamingStopped() {
		super.onDreamingStopped();

		// Mirrors onAttachedToWindow, after super has stopped the dream.
		if (LwpService.engines != null)
        {
            if (LwpService.engines[0] != null)
            {
                LwpService.engines[0].onResume();
            }

            if (LwpService.engines[1] != null)
            {
                if (LwpService.engines[1].isVisible())
                {
                    LwpService.engines[1].onResume();
                }
            }
        }
	}
}
