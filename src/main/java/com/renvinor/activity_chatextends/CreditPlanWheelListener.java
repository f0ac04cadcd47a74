/*
 * Applies a wheel-popup choice on CreditPlanActivity. It stores the wheel position in the
 * activity's selectedIndex, writes the matching label, closes the popup and shows that plan's
 * detail.
 */
package com.renvinor.activity_chatextends;

import android.view.View;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import kankan.wheel.widget.WheelView;

class CreditPlanWheelListener implements View.OnClickListener {
    final CreditPlanActivity activity;
    private final WheelView wheelView;
    private final TextView textView;
    private final String[] items;
    private final View popupView;

    CreditPlanWheelListener(CreditPlanActivity activity, WheelView wheelView, TextView textView, String[] items, View popupView) {
        this.activity = activity;
        this.wheelView = wheelView;
        this.textView = textView;
        this.items = items;
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        // The shared index is set first because showPlanDetail and the label both read it. items
        // must be at least as long as the wheel's range or the lookup throws.
        activity.selectedIndex = this.wheelView.getCurrentItem();
        this.textView.setText(this.items[activity.selectedIndex]);
        AbDialogUtil.removeDialog(this.popupView);
        activity.showPlanDetail(activity.selectedIndex);
    }
}
