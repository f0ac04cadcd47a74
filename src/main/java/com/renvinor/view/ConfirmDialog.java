/*
 * Inflates the dig_open_vip layout and wires both of its buttons to one
 * ConfirmDialogClickListener. The listener is given the view so that either button can remove the
 * dialog that shows it.
 */
package com.renvinor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvinor.R;

/**
 * The "open VIP first" prompt; confirm opens the VIP screen.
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
