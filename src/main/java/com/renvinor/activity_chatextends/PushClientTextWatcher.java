/*
 * Recalculates the fee on PushClientActivity through updateMyFee after each edit of the watched
 * field. Only afterTextChanged acts, so the calculation always sees the finished text.
 */
package com.renvinor.activity_chatextends;

import android.text.Editable;
import android.text.TextWatcher;

class PushClientTextWatcher implements TextWatcher {
    final PushClientActivity activity;

    PushClientTextWatcher(PushClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateMyFee();
    }
}
