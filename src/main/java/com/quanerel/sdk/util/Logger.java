/*
 * Writes info and warning messages to the Android log under one fixed tag.
 */
package com.quanerel.sdk.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "DEEPLINK";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
