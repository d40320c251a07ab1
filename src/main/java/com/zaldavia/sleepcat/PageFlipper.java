/*
 * Loads eight textures named by prefix, index and suffix through SkipAssetFileHandle and wraps
 * each in an image. It then crossfades through them in an endless cycle. Each slide call schedules
 * a delayed fade-out of the current image and a fade-in of the next one. Its closing Runnable
 * passes the faded image to stage.c, sets the GameScreen touched and resetPending flags, and calls
 * slide again. Delay and fade lengths depend on GameScreen.longSide, so setScreenSize must run
 * before the first slide.
 */
package com.zaldavia.sleepcat;

import android.content.Context;

import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class PageFlipper {
	/**
	 * Index of the image fading in, from 0 to 7. It wraps back to 0 after 7.
	 */
	int current;
	int previous;
	/**
	 * Read again on each chained slide call. Setting it false stops the cycle after the crossfade
	 * already scheduled.
	 */
	boolean loop = true;
	n[] textures = new n[8];
	com.badlogic.gdx.e.a.b.b[] images = new com.badlogic.gdx.e.a.b.b[8];
	com.badlogic.gdx.e.a.e stage;

	PageFlipper(final com.badlogic.gdx.e.a.e stage, final String prefix, final String suffix, final Context context,
			final int skipBytes) {
		for (int i = 0; i < 8; ++i) {
			// With prefix "bg" and suffix ".png", this loads bg0.png to bg7.png, each read with
			// the given skipBytes.
			this.textures[i] = new n(new SkipAssetFileHandle(prefix + i + suffix, context,skipBytes));
			this.images[i] = new com.badlogic.gdx.e.a.b.b(this.textures[i]);
		}
		this.stage = stage;
	}

	public final float getWidth() {
		return this.images[0].g();
	}

	public final float getHeight() {
		return this.images[0].h();
	}

	public final void setSize(final float width, final float height) {
		// Applies the same size to all eight images so that each crossfaded page matches.
		for (int i = 0; i < this.images.length; ++i) {
			this.images[i].c(width, height);
		}
	}

	public final void slide(final boolean loop) {
		// textures always has 8 entries, so in practice only the loop argument decides whether a
		// cycle starts.
		if (loop && this.textures.length > 1) {
			// Three tiers: above 1200 gives a 9 s delay and 4 s fade, above 700 gives 8 s and 3 s,
			// and otherwise 7 s and 2 s. A longSide of 1920 gives a 13 s cycle.
			if (GameScreen.longSide > 1200) {
				this.images[this.current].a(Actions.sequence(Actions.delay(9.0f), Actions.alpha(0.0f, 4.0f)));
				this.previous = this.current;
				// Example: current 7 becomes 8, which equals the length, so it wraps to 0 and
				// previous stays 7.
				if (++this.current == this.images.length) {
					this.current = 0;
				}
				// A zero-length fade makes the next image invisible before it is passed to stage.a
				// with the previous one. This way its delayed fade-in starts from alpha 0.
				this.images[this.current].a(Actions.alpha(0.0f, 0.0f));
				this.stage.a(this.images[this.previous], this.images[this.current]);
				this.images[this.current]
						.a(Actions.sequence(Actions.delay(9.0f), Actions.alpha(1.0f, 4.0f), Actions.run(new Runnable() {
							@Override
							public final void run() {
								// Remove the image that has just faded out
								if (PageFlipper.this.current != 0) {
									PageFlipper.this.stage.c(PageFlipper.this.images[PageFlipper.this.current - 1]);
								} else {
									PageFlipper.this.stage.c(PageFlipper.this.images[PageFlipper.this.images.length - 1]);
								}
								// Sets both flags so that GameScreen's three-argument a() clears
								// them on its next call.
								GameScreen.touched = true;
								GameScreen.resetPending = true;
								// The next cycle is started from the finished action rather than
								// by a loop, so slide returns at once.
								PageFlipper.this.slide(PageFlipper.this.loop);
							}
						})));
			} else if (GameScreen.longSide > 700) {
				this.images[this.current].a(Actions.sequence(Actions.delay(8.0f), Actions.alpha(0.0f, 3.0f)));
				this.previous = this.current;
				if (++this.current == this.images.length) {
					this.current = 0;
				}
				this.images[this.current].a(Actions.alpha(0.0f, 0.0f));
				this.stage.a(this.images[this.previous], this.images[this.current]);
				this.images[this.current]
						.a(Actions.sequence(Actions.delay(8.0f), Actions.alpha(1.0f, 3.0f), Actions.run(new Runnable() {
							@Override
							public final void run() {
								if (PageFlipper.this.current != 0) {
									PageFlipper.this.stage.c(PageFlipper.this.images[PageFlipper.this.current - 1]);
								} else {
									PageFlipper.this.stage.c(PageFlipper.this.images[PageFlipper.this.images.length - 1]);
								}
								GameScreen.touched = true;
								GameScreen.resetPending = true;
								PageFlipper.this.slide(PageFlipper.this.loop);
							}
						})));
			} else {
				this.images[this.current].a(Actions.sequence(Actions.delay(7.0f), Actions.alpha(0.0f, 2.0f)));
				this.previous = this.current;
				if (++this.current == this.images.length) {
					this.current = 0;
				}
				this.images[this.current].a(Actions.alpha(0.0f, 0.0f));
				this.stage.a(this.images[this.previous], this.images[this.current]);
				this.images[this.current]
						.a(Actions.sequence(Actions.delay(7.0f), Actions.alpha(1.0f, 2.0f), Actions.run(new Runnable() {
							@Override
							public final void run() {
								if (PageFlipper.this.current != 0) {
									PageFlipper.this.stage.c(PageFlipper.this.images[PageFlipper.this.current - 1]);
								} else {
									PageFlipper.this.stage.c(PageFlipper.this.images[PageFlipper.this.images.length - 1]);
								}
								GameScreen.touched = true;
								GameScreen.resetPending = true;
								PageFlipper.this.slide(PageFlipper.this.loop);
							}
						})));
			}
		}
	}
}
