/*
 * Receives checked-state changes of a CompoundButton for SettingActivity, and onCheckedChanged
 * acts on none of them, on or off. Only the button's own checked state changes.
 */
package com.renvinor.activity_salesman_my;

import android.widget.CompoundButton;

class SettingPositionToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingPositionToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
