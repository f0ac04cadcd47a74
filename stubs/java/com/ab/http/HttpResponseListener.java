// Stand-in for the andbase framework's response listener (com.ab.*, an outside app framework).
package com.ab.http;

public abstract class HttpResponseListener {

	public abstract void onStart();

	public abstract void onFinish();

	public abstract void onFailure(int statusCode, String content, Throwable error);
}
