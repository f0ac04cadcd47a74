/*
 * Wraps three private SharedPreferences files: jsonCache holds JSON strings, KEY_WORD holds ints
 * and FLAG holds booleans. Every write uses commit, which writes synchronously. Each read has its
 * own default: null, 0 or true.
 */
package com.renvinor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 操作的 helper 类。
 *
 *
 */
public class PrefsHelper {

	public static String getJsonCache(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("jsonCache",
				Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}

	public static void putJsonCache(Context context, String key, String json) {
		SharedPreferences prefs = context.getSharedPreferences("jsonCache",
				Context.MODE_PRIVATE);
		// commit blocks until the write is saved; its success result is ignored.
		prefs.edit().putString(key, json).commit();
	}

	public static void putKeyInt(Context context, String key,int value){
		SharedPreferences pre  = context.getSharedPreferences("KEY_WORD",Context.MODE_PRIVATE);
		pre.edit().putInt(key,value).commit();

	}

	public static int getKeyInt(Context context, String key){
		SharedPreferences pre  = context.getSharedPreferences("KEY_WORD",Context.MODE_PRIVATE);
		// Returns 0 both for a stored 0 and for a key that was never written.
		return pre.getInt(key, 0);
	}

	/*
	 * 得到flag
	 */
	public static boolean getFlag(Context context, String key){
		SharedPreferences pre  = context.getSharedPreferences("FLAG",Context.MODE_PRIVATE);
		// A missing flag reads as true, so every flag counts as set until putFlag stores false.
		return pre.getBoolean(key,true);
	}

	/*
	 * 更新flag
	 */
	public static void putFlag(Context context, String key,boolean value){
		SharedPreferences pre  = context.getSharedPreferences("FLAG",Context.MODE_PRIVATE);
		pre.edit().putBoolean(key,value).commit();
	}
}
