package com.badlogic.gdx;

/** Stand-in for the engine's HTTP request: its method, url ({@code b}) and timeout in ms ({@code d}). */
public final class s {
	public final String a;
	public String b;
	public int d;

	public s(String method) {
		this.a = method;
	}
}
