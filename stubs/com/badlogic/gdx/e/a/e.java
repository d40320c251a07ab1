package com.badlogic.gdx.e.a;

import com.badlogic.gdx.scenes.scene2d.Group;

/** Stand-in for the engine's group, handing on to a libGDX scene2d group. */
public class e extends c {
	public e() {
		super(new Group());
	}

	Group group() { return (Group) x; }

	public void c() { group().clearChildren(); }

	public void b(c actor) { group().addActor(actor.x); }

	public void c(c actor) { group().removeActor(actor.x); }

	/** Adds {@code actor} just after {@code before}, so it draws on top of it. */
	public void a(c before, c actor) { group().addActorAfter(before.x, actor.x); }
}
