/*
 * Copies a row's fee-visibility checkbox into its ClientInfo2, storing 1 when checked and 2 when
 * cleared; ReleaseClientAdapter checks the box again only for 1.
 */
package com.renvinor.adapter2;

import android.widget.CompoundButton;

import com.renvinor.model2.ClientInfo2;

class FeeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ReleaseClientAdapter adapter;
	private final ClientInfo2 client;

	FeeCheckedListener(ReleaseClientAdapter adapter,
			ClientInfo2 client) {
		this.adapter = adapter;
		this.client = client;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			client.setIsShowFee(1);
		} else {
			client.setIsShowFee(2);
		}
	}
}
