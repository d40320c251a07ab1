package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Google's banner ad view: an empty frame in the ad row; no ad ever loads. */
public final class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {}

	public void setAdSize(AdSize adSize) {}

	/**
	 * Requests nothing, unlike Google's AdView.
	 */
	public void loadAd(AdRequest request) {}

	public void resume() {}

	public void pause() {}

	public void destroy() {}
}
