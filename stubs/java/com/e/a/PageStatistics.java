// Stand-in for the analytics SDK's agent (com.e.a, an outside analytics service): records nothing.
package com.e.a;

import android.content.Context;

public class PageStatistics {

	/** Activity resumed. */
	public static void onResume(Context context) {
	}

	/** Activity paused. */
	public static void onPause(Context context) {
	}

	/** Page shown. */
	public static void onPageStart(String page) {
	}

	/** Page left. */
	public static void onPageEnd(String page) {
	}

	/** User signed in. */
	public static void onProfileSignIn(String provider, String userId) {
	}
}
