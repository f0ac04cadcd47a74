/*
 * Keeps a client's fee in step with the rate field of a ReleaseClientAdapter row, writing the
 * trimmed number after every edit.
 */
package com.renvinor.adapter2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.renvinor.model2.ClientInfo2;

class RateTextWatcher implements TextWatcher {
	final ReleaseClientAdapter adapter;
	private final EditText rate;
	private final ClientInfo2 client;

	RateTextWatcher(ReleaseClientAdapter adapter, EditText rate,
			ClientInfo2 client) {
		this.adapter = adapter;
		this.rate = rate;
		this.client = client;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	/**
	 * Reads the field itself rather than s; both hold the same text after the edit, and
	 * ReleaseClientAdapter removes this watcher before rebinding, so it only ever writes its own
	 * client.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Empty text stores 0. The row's field takes at most 9 digits, so the number always fits
		// an int.
		if (!TextUtils.isEmpty(rate.getText().toString())) {
			client.setFee(Integer.valueOf(rate.getText().toString().trim()).intValue());
		} else {
			client.setFee(0);
		}
	}
}
