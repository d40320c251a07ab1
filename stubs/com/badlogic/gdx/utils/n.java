package com.badlogic.gdx.utils;

import java.util.Iterator;

/**
 * Stand-in for the engine's JSON value over libGDX's JsonValue: {@code b} its first child,
 * {@code e} its number of children.
 */
public final class n implements Iterable<n> {
	final JsonValue value;
	public final n b;
	public final int e;

	n(JsonValue value) {
		this.value = value;
		this.b = value.child == null ? null : new n(value.child);
		this.e = value.size;
	}

	public n a(String name) {
		JsonValue member = value.get(name);
		return member == null ? null : new n(member);
	}

	public String a() { return value.asString(); }

	public n a(int index) { return new n(value.get(index)); }

	@Override
	public Iterator<n> iterator() {
		final Iterator<JsonValue> children = value.iterator();
		return new Iterator<n>() {
			public boolean hasNext() { return children.hasNext(); }

			public n next() { return new n(children.next()); }
		};
	}

	@Override
	public String toString() { return value.toString(); }
}
