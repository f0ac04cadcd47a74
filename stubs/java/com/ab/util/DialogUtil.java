// Stand-in for the andbase framework's dialog helper under another name (com.ab.*, an outside app framework).
package com.ab.util;

import android.view.View;

public class DialogUtil extends AbDialogUtil {

	public static void removeDialogView(View view) {
		removeDialog(view);
	}
}
