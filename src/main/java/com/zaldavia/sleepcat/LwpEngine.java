/*
 * Records itself in LwpService.engines when its surface is created, using slot 1 for a preview and
 * slot 0 otherwise. A later surface creation overwrites the slot. It forwards resume to onShow
 * after super.onResume, and pause to onHide before super.onPause, through the listener in
 * LwpService.sharedHelper when one is set.
 */
package com.zaldavia.sleepcat;

import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.o;

final class LwpEngine extends o {

	final LwpService service;

	LwpEngine(LwpService service) {
		super(service);
		this.service = service;
	}

	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		if (isPreview()) {
			LwpService.engines[1] = this;
		} else {
			LwpService.engines[0] = this;
		}
	}

	@Override
	public final void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (LwpService.sharedHelper.listener != null) {
			LwpService.sharedHelper.listener.onShow();
		}
	}

	@Override
	public final void onPause() {
		if (LwpService.sharedHelper.listener != null) {
			LwpService.sharedHelper.listener.onHide();
		}
		super.onPause();
	}

}
