// Stand-in for the andbase framework's AbRequestParams (com.ab.*, an outside app framework).
package com.ab.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {

	final Map<String, String> fields = new LinkedHashMap<String, String>();
	final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		fields.put(key, value == null ? "" : value);
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, File file) {
		files.put(key, file);
	}
}
