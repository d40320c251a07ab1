package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Stand-in for the engine's actions under the shrunk names, handing on to libGDX's Actions. */
public final class a {
	public static Action a(float duration) { return Actions.delay(duration); }

	public static Action a(float alpha, float duration) { return Actions.alpha(alpha, duration); }

	public static Action a(float x, float y, float duration, Interpolation interpolation) {
		return Actions.moveTo(x, y, duration, interpolation);
	}

	public static Action a(float x, float y, float duration) { return Actions.moveBy(x, y, duration); }

	public static Action b(float x, float y, float duration) { return Actions.scaleTo(x, y, duration); }

	public static Action a(Action first, Action second) { return Actions.sequence(first, second); }

	public static Action a(Action first, Action second, Action third) { return Actions.sequence(first, second, third); }

	public static Action a(Runnable runnable) { return Actions.run(runnable); }

	public static Action a(Action action) { return Actions.forever(action); }
}
