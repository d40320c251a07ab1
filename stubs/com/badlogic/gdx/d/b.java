package com.badlogic.gdx.d;

import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.s;
import com.badlogic.gdx.t;
import com.badlogic.gdx.u;

/** Stand-in for the engine's HTTP client: sends off the calling thread through libGDX's NetJavaImpl. */
public final class b {
	static final NetJavaImpl net = new NetJavaImpl();

	public void a(s request, final u listener) {
		HttpRequest httpRequest = new HttpRequest(request.a);
		httpRequest.setUrl(request.b);
		httpRequest.setTimeOut(request.d);
		net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse response) {
				listener.a(new t(response));
			}

			@Override
			public void failed(Throwable t) {
				listener.a();
			}

			@Override
			public void cancelled() {
				listener.a();
			}
		});
	}
}
