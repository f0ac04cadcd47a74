/*
 * Receives checked-state changes of a CompoundButton for SettingActivity, but onCheckedChanged
 * acts on none of them. Toggling therefore changes only the button's own state.
 */
package com.renvinor.activity_salesman_my;

import android.widget.CompoundButton;

class SettingHintToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingHintToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
