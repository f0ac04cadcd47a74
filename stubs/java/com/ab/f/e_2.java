// Stand-in for the andbase framework's dialog helper under its short names (com.ab.*, an outside app framework).
package com.ab.f;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;

public class e_2 extends AbDialogUtil {

	public static Dialog a(View view) {
		return showDialog(view);
	}

	public static void a(Context context) {
		removeDialog(context);
	}

	public static void b(View view) {
		removeDialog(view);
	}

	public static AbAlertDialogFragment a(Context context, String title, String message,
			AbAlertDialogFragment.a_2 listener) {
		return showAlertDialog(context, title, message, listener);
	}
}
