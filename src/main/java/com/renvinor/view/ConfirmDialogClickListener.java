/*
 * One click handler shared by the two buttons of a dialog view, which tells them apart by view id.
 */
package com.renvinor.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ab.util.AbDialogUtil;
import com.renvinor.R;
import com.renvinor.activity_salesman_my.VIPActivity;

/**
 * Buttons of the ConfirmDialog view: both remove the dialog, dlg_ok then opens VIPActivity.
 */
class ConfirmDialogClickListener implements View.OnClickListener {
	private final Context context;
	private final View dialogView;

	ConfirmDialogClickListener(Context context, View dialogView) {
		this.context = context;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(View v) {
		// The dialog is removed for every button before the id check, so cancel does nothing but
		// close it.
		AbDialogUtil.removeDialog(dialogView);
		if (v.getId() == R.id.dlg_ok) {
			// The VIP screen is started from the context that was passed at creation.
			context.startActivity(new Intent(context, VIPActivity.class));
		}
	}
}
