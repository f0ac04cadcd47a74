/*
 * Drives the quick letter index: touching a letter shows it in a hint and scrolls the list to the
 * first contact whose pinyin starts with it; lifting the finger hides the hint.
 */
package com.renvinor.activity_salesman;

import android.view.View;

import com.renvinor.view.indexView.QuickIndexView;

class PhoneContactIndexListener implements QuickIndexView.OnLetterTouchListener {
	final PhoneContactActivity activity;
	
	PhoneContactIndexListener(PhoneContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTouchEnd() {
		activity.indexHintView.setVisibility(View.GONE);
	}

	@Override
	public void onLetterTouched(String letter) {
		activity.indexHintView.setText(letter);
		activity.indexHintView.setVisibility(View.VISIBLE);
		// Removing every pending message restarts the 2000 ms hide delay on each touch, so the
		// hint stays up while letters keep changing; a letter with no match leaves the list where
		// it is.
		activity.handler.removeCallbacksAndMessages(null);
		activity.handler.sendEmptyMessageDelayed(1, 2000);
		for (int i = 0; i < activity.phoneContacts.size(); i++) {
			// 获取姓名首字母
			String firstLetter = activity.phoneContacts.get(i).getPinyin()
					.substring(0, 1);
			if (letter.equals(firstLetter)) {
				// 找到后将列表定位到该字母的第一个联系人
				activity.listView.setSelection(i);
				break;
			}
		}
	}
}
