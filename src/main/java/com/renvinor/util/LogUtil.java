/*
 * Logs at info level under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.renvinor.util;

import android.util.Log;

/**
 * 日志工具类。
 */
public class LogUtil {

	private static final String TAG = "renvinor";

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
