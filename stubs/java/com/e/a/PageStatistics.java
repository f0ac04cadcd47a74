// Stand-in for the analytics SDK's page statistics (com.e.a, an outside analytics service): records nothing.
package com.e.a;

import android.app.Activity;

public class PageStatistics {

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
