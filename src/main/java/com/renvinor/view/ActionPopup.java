/*
 * A PopupWindow sized to its content that appears under an anchor view, either with the right
 * edges lined up (show) or with the left edges lined up (showBelow).
 */
package com.renvinor.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down menu (the "+" or "more" menus). Focusable; a touch outside dismisses it.
 */
public class ActionPopup extends PopupWindow {

	public ActionPopup(Activity activity, View content) {
		// The final true makes the window focusable, so it takes key and touch input while it is
		// open.
		super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable, even a transparent one, is what lets a touch outside dismiss the
		// popup on older Android versions.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	/**
	 * Below a top-right anchor, right edges aligned.
	 */
	public void show(View anchor) {
		// The content is measured first because its width is not known before it is shown. The x
		// offset is the anchor width minus the content width: a 48 px anchor and 200 px content
		// give -152, which moves the popup left until both right edges meet.
		getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		showAsDropDown(anchor, anchor.getWidth() - getContentView().getMeasuredWidth(), 0);
	}

	/**
	 * Below the anchor, left edges aligned.
	 */
	public void showBelow(View anchor) {
		showAsDropDown(anchor);
	}
}
