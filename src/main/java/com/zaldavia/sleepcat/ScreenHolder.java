package com.zaldavia.sleepcat;

/**
 * Holds the lifecycle listener shared by the wallpaper engines.
 */
public final class ScreenHolder {
	/**
	 * Stays null until a listener is set; engines check for null before calling it.
	 */
	public LifecycleListener listener;
}
