package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain SDK's entry: {@code a(Context)} sets it up, {@code a()} gives its
 * offer. Nothing is loaded or shown; the offer keeps the screen last handed to it.
 */
public final class e_2 {
	static final o offer = new o();

	public static void a(Context context) {}

	public static o a() {
		return offer;
	}

	/** The offer: {@code a(Context)} takes the screen it is shown on. */
	public static final class o {
		public Context shownOn;

		public void a(Context context) {
			shownOn = context;
		}
	}
}
