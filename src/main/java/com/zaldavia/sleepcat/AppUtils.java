package com.zaldavia.sleepcat;

/**
 * Shared values and market links for the screens and the app list.
 */
public final class AppUtils {
	/** App-list icon size in pixels, set by each screen from its density. */
	public static int iconSize = 64;

	public static void log() {
	}

	/** The market's list of the developer's apps. */
	public static String devAppsUrl() {
		return "market://search?q=pub:zaldavia";
	}

	/** The text shared for this app, with its market link. */
	public static String buildShareText(String packageName) {
		// A web link rather than the market scheme below, so the shared text also opens in a
		// browser.
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}

	/** This app's market page. */
	public static String buildRatingUrl(String packageName) {
		// Opens the market app directly, unlike the web link in the share text.
		return "market://details?id=" + packageName;
	}
}
