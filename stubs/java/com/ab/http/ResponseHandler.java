// Stand-in for the andbase framework's string response listener (com.ab.*, an outside app framework).
package com.ab.http;

public abstract class ResponseHandler extends HttpResponseListener {

	public abstract void onSuccess(int statusCode, String content);
}
