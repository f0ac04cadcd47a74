/*
 * Listener for the confirm button of a wheel picker: it copies the selected entry into the target
 * TextView and closes the picker dialog.
 */
package com.renvinor.util;

import android.view.View;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import kankan.wheel.widget.WheelView;

/*
 * 滚轮选择视图中【确定】的监听器
 */
class WheelPickListener implements View.OnClickListener {

	private final WheelView wheelView;
	private final TextView textView;
	private final String[] items;
	private final View popupView;

	WheelPickListener(WheelView wheelView, TextView textView, String[] items, View popupView) {
		this.wheelView = wheelView;
		this.textView = textView;
		this.items = items;
		this.popupView = popupView;
	}

	@Override
	public void onClick(View v) {
		// items must line up with the wheel's entries, since the wheel's current position indexes
		// straight into the array.
		textView.setText(items[wheelView.getCurrentItem()]);
		AbDialogUtil.removeDialog(popupView);
	}
}
