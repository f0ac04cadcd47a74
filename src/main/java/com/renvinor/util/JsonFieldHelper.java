/*
 * Reads JSON fields with a fallback instead of an exception. A missing field or a value of the
 * wrong type gives "", false, -1 or null, depending on the getter. Callers therefore cannot tell a
 * missing field from a stored fallback value.
 */
package com.renvinor.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 字段操作 helper 类。
 *
 *
 */
public class JsonFieldHelper {

	public static String getStringOrEmpty(JSONObject json, String field) {
		String stringValue = "";
		if (json.has(field)) {
			try {
				// getString also turns numbers and booleans into text, so {"n":5} gives "5"; the
				// result is trimmed of surrounding spaces.
				stringValue = json.getString(field);
				if (TextUtils.isEmpty(stringValue)) {
					stringValue = "";
				} else {
					stringValue = stringValue.trim();
				}
			} catch (Exception e) {
				stringValue = "";
			}
		}
		return stringValue;
	}
	
	/**
	 * The result is boxed but never null; a missing or non-boolean field gives false.
	 */
	public static Boolean getBooleanOrFalse(JSONObject json, String field) {
		boolean booleanValue = false;
		if (json.has(field)) {
			try {
				booleanValue = json.getBoolean(field);
			} catch (Exception e) {
				booleanValue = false;
			}
		}
		return booleanValue;
	}
	
	public static int getIntOrMinusOne(JSONObject json, String field) {
		int intValue = -1;
		if (json.has(field)) {
			try {
				// getInt truncates decimals and parses numeric strings, so 3.9 gives 3; a stored
				// -1 looks the same as a missing field.
				intValue = json.getInt(field);
			} catch (Exception e) {
				intValue = -1;
			}
		}
		return intValue;
	}
	
	/**
	 * Null when the field is absent or is not an array; callers must check before calling length.
	 */
	public static JSONArray getJsonArray(JSONObject json, String field) {
		JSONArray array = null;
		if (json.has(field)) {
			try {
				array = json.getJSONArray(field);
			} catch (Exception e) {
				array = null;
			}
		}
		return array;
	}
}
