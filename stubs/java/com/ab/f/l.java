// Stand-in for the andbase framework's toast helper under its short name (com.ab.*, an outside app framework).
package com.ab.f;

import android.content.Context;

import com.ab.util.AbToastUtil;

public class l extends AbToastUtil {

	public static void a(Context context, String text) {
		showToast(context, text);
	}
}
