package com.google.android.gms.ads;

/** Stand-in for Google's mobile ads request; no ad service is reached. */
public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
