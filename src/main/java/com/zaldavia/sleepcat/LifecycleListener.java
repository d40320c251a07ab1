package com.zaldavia.sleepcat;

/** Notifies of android applications resume and pause lifecycle events. **/
public interface LifecycleListener {
	/**
	 * Called before the engine pauses.
	 */
	void onHide();

	/**
	 * Called after the engine resumes.
	 */
	void onShow();
}
