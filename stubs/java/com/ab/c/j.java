// Stand-in for the andbase framework's string response listener under its short names (com.ab.*, an outside app framework).
package com.ab.c;

import com.ab.http.ResponseHandler;

public abstract class j extends ResponseHandler {

	public abstract void a(int statusCode, String content);

	public abstract void a(int statusCode, String content, Throwable error);

	public abstract void b();

	public abstract void c();

	@Override
	public void onStart() {
		b();
	}

	@Override
	public void onFinish() {
		c();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		a(statusCode, content);
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		a(statusCode, content, error);
	}
}
