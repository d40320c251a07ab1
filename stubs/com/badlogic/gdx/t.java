package com.badlogic.gdx;

import com.badlogic.gdx.Net.HttpResponse;

import java.io.InputStream;

/** Stand-in for the engine's HTTP response, handing on to libGDX's. */
public final class t {
	final HttpResponse response;

	public t(HttpResponse response) {
		this.response = response;
	}

	public InputStream a() {
		return response.getResultAsStream();
	}

	public v b() {
		return new v(response.getStatus().getStatusCode());
	}

	/** The response's status: {@code a} is its code. */
	public static final class v {
		public final int a;

		v(int code) {
			this.a = code;
		}
	}
}
