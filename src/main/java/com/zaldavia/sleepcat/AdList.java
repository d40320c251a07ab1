/*
 * Preference screen listing apps: it loads R.xml.adlist and passes its adlist_title category to
 * OnlineAppCache with list type Node. The launcher's app_devid button opens it.
 */
package com.zaldavia.sleepcat;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;

public class AdList extends PreferenceActivity {
	PreferenceCategory categoryPref;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Set before the list is populated so that Ad rows size their icons for this display.
		AppUtils.iconSize = metrics.densityDpi / 3;
		addPreferencesFromResource(R.xml.adlist);
		categoryPref = (PreferenceCategory)findPreference("adlist_title");
		OnlineAppCache.populateCategory(this, categoryPref, AppListType.Node);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

		// Adds nothing; every click gets the default handling.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
