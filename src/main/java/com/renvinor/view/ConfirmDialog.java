package com.renvinor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvinor.R;

/**
 * The "open VIP first" prompt shown (via com.ab.f.e_2.a) when a VIP-only action is tapped before
 * MyApplication.isInitialized is set. Confirm opens the VIP screen; both buttons remove it.
 */
public class ConfirmDialog {

	public static View create(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.dig_open_vip, null);
		ConfirmDialogClickListener listener = new ConfirmDialogClickListener(context, v);
		v.findViewById(R.id.dlg_cancel).setOnClickListener(listener);
		v.findViewById(R.id.dlg_ok).setOnClickListener(listener);
		return v;
	}
}
