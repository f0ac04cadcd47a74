/*
 * Confirms the plus/minus wheel popup: shows the chosen option on the activity, closes the popup,
 * then has the activity recompute its fee.
 */
package com.renvinor.activity_chatextends;

import android.view.View;

import com.ab.util.AbDialogUtil;
import kankan.wheel.widget.WheelView;

class PlusMinusConfirmListener implements View.OnClickListener {
    final PushClientActivity activity;
    private final WheelView wheelView;
    private final View popupView;

    PlusMinusConfirmListener(PushClientActivity activity, WheelView wheelView, View popupView) {
        this.activity = activity;
        this.wheelView = wheelView;
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        // The wheel index picks from plusMinusOptions, so the wheel must list the same options in
        // the same order.
        activity.plusMinusView.setText(activity.plusMinusOptions[this.wheelView.getCurrentItem()]);
        AbDialogUtil.removeDialog(this.popupView);
        activity.updateMyFee();
    }
}
