package com.alivewallpaperappinfo;

/**
 * One app of the app list, as its JSON holds it.
 */
public class AppInfo {
	/**
	 * Field names match the JSON keys pkg, icon and title.
	 */
	public String pkg;
	public String icon;
	public String title;

	public String getTitle() {
		return title;
	}
}
