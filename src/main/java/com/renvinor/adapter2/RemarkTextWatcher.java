/*
 * Copies a release row's remark field into its ClientInfo2 after each edit.
 */
package com.renvinor.adapter2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.renvinor.model2.ClientInfo2;

class RemarkTextWatcher implements TextWatcher {
	final ReleaseClientAdapter adapter;
	private final ClientInfo2 client;
	private final EditText remark;

	RemarkTextWatcher(ReleaseClientAdapter adapter,
			ClientInfo2 client, EditText remark) {
		this.adapter = adapter;
		this.client = client;
		this.remark = remark;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		// The stored remark is trimmed while the field keeps what was typed, so trailing spaces
		// stay only in the view.
		client.setRemark(remark.getText().toString().trim());
	}
}
