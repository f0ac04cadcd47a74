/*
 * Confirms the plan wheel popup: records the chosen index on the activity, shows the matching item
 * text, closes the popup and fills in that plan.
 */
package com.renvinor.activity_chatextends;

import android.view.View;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import kankan.wheel.widget.WheelView;

class WheelConfirmListener implements View.OnClickListener {
    final PushClientActivity activity;
    private final WheelView wheelView;
    private final TextView textView;
    private final String[] items;
    private final View popupView;

    WheelConfirmListener(PushClientActivity activity, WheelView wheelView, TextView textView, String[] items, View popupView) {
        this.activity = activity;
        this.wheelView = wheelView;
        this.textView = textView;
        this.items = items;
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        // Stored before fillPlan runs, so the activity's selectedPlanIndex already matches the
        // plan being filled.
        activity.selectedPlanIndex = this.wheelView.getCurrentItem();
        // items must line up with the wheel's entries, since the same index picks the label.
        this.textView.setText(this.items[activity.selectedPlanIndex]);
        AbDialogUtil.removeDialog(this.popupView);
        activity.fillPlan(activity.selectedPlanIndex);
    }
}
