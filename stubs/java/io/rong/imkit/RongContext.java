// Stand-in for the RongCloud IM kit's context (io.rong.*, an outside IM library).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/** The application context the kit runs in; set by RongIM.init. */
public class RongContext extends ContextWrapper {
	private static RongContext instance;

	private RongContext(Context base) {
		super(base);
	}

	static void init(Context context) {
		instance = new RongContext(context.getApplicationContext());
	}

	public static RongContext getInstance() {
		return instance;
	}
}
