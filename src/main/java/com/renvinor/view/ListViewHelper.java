/*
 * Gives a ZrcListView a light gray divider about one density-independent pixel high, with no
 * selector and no cache colour.
 */
package com.renvinor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import zrc.widget.ZrcListView;

/**
 * Gives the app's pull-to-refresh lists one look.
 */
public class ListViewHelper {

	public static void setupListView(Context context, ZrcListView listView) {
		listView.setDivider(new ColorDrawable(Color.parseColor("#E5E5E5")));
		// Density is truncated, so 1.5 gives 1 px and 3 gives 3 px, and the height is never below
		// 1.
		listView.setDividerHeight(Math.max(1, (int) context.getResources().getDisplayMetrics().density));
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setCacheColorHint(Color.TRANSPARENT);
	}
}
