/*
 * Click handler that closes the held SignAgreementActivity and plays the out_lift exit animation,
 * with no enter animation for the screen revealed underneath.
 */
package com.renvinor.activity_client;

import android.view.View;

import com.renvinor.R;

class CloseAgreementClickListener implements View.OnClickListener {

    final SignAgreementActivity activity;

    CloseAgreementClickListener(SignAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.out_lift);
    }

}
