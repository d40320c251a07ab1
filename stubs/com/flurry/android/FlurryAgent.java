package com.flurry.android;

import android.content.Context;

/** Stand-in for Flurry analytics: sessions are counted here and nothing is sent. */
public final class FlurryAgent {
	public static int openSessions;

	/**
	 * Only counts; nothing is reported.
	 */
	public static void onStartSession(Context context, String apiKey) {
		openSessions++;
	}

	public static void onEndSession(Context context) {
		openSessions--;
	}
}
