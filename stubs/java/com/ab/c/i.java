// Stand-in for the andbase framework's request params under its short name (com.ab.*, an outside app framework).
package com.ab.c;

import com.ab.http.AbRequestParams;

public class i extends AbRequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, int value) {
		put(key, value);
	}
}
