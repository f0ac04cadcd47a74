/*
 * Copies a row's "show qualifications" checkbox into its ClientInfo2: checked stores 1 and
 * unchecked stores 2, the same codes ReleaseClientAdapter reads back, where only 1 shows as
 * checked.
 */
package com.renvinor.adapter2;

import android.widget.CompoundButton;

import com.renvinor.model2.ClientInfo2;

class ConditionCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ReleaseClientAdapter adapter;
	private final ClientInfo2 client;

	ConditionCheckedListener(ReleaseClientAdapter adapter,
			ClientInfo2 client) {
		this.adapter = adapter;
		this.client = client;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			client.setIsShowQualifications(1);
		} else {
			client.setIsShowQualifications(2);
		}
	}
}
