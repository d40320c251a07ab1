package com.google.android.gms.ads;

/** Stand-in for Google's mobile ads sizes. */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();
}
