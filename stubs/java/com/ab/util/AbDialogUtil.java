// Stand-in for the andbase framework's AbDialogUtil (com.ab.*, an outside app framework).
package com.ab.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AbDialogUtil {

	static final String TAG = "AbDialog";
	private static final List<Dialog> shown = new ArrayList<Dialog>();

	/** Shows view as the whole content of a dialog. */
	public static Dialog showDialog(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		Dialog dialog = new Dialog(view.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				shown.remove(d);
			}
		});
		dialog.show();
		shown.add(dialog);
		return dialog;
	}

	/** Shows a spinning loading dialog with message on context's activity. */
	public static Dialog showLoadDialog(Context context, String message) {
		if (activityOf(context) == null) {
			return null;
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		return showDialog(layout);
	}

	/** Shows an alert with title and message whose buttons call listener's onPositiveClick (OK) and onNegativeClick (cancel). */
	public static AbAlertDialogFragment showAlertDialog(Context context, String title, String message,
			AbAlertDialogFragment.AbDialogOnClickListener listener) {
		AbAlertDialogFragment fragment = AbAlertDialogFragment.newInstance(title, message, listener);
		fragment.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
		return fragment;
	}

	/** Removes the dialog that holds view. */
	public static void removeDialog(View view) {
		for (Dialog dialog : new ArrayList<Dialog>(shown)) {
			if (dialog.getWindow().getDecorView() == view.getRootView()) {
				dismiss(dialog);
			}
		}
	}

	/** Removes every dialog shown on context's activity. */
	public static void removeDialog(Context context) {
		Activity activity = activityOf(context);
		for (Dialog dialog : new ArrayList<Dialog>(shown)) {
			if (activity == null || activityOf(dialog.getContext()) == activity) {
				dismiss(dialog);
			}
		}
		if (activity instanceof FragmentActivity) {
			Fragment alert = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(TAG);
			if (alert instanceof DialogFragment) {
				((DialogFragment) alert).dismissAllowingStateLoss();
			}
		}
	}

	private static void dismiss(Dialog dialog) {
		shown.remove(dialog);
		dialog.dismiss();
	}

	private static Activity activityOf(Context context) {
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}
}
