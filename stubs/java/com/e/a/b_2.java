// Stand-in for the analytics SDK's agent under its short name (com.e.a, an outside analytics service): records nothing.
package com.e.a;

import android.content.Context;

public class b_2 {

	/** Activity paused. */
	public static void a(Context context) {
	}

	/** Activity resumed. */
	public static void b(Context context) {
	}

	/** Page shown. */
	public static void a(String page) {
	}

	/** Page left. */
	public static void b(String page) {
	}

	/** User signed in. */
	public static void a(String provider, String userId) {
	}
}
