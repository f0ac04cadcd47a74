/*
 * Click handler that starts SignActivity from the held SignAgreementActivity, then replaces the
 * default transition with in_from_right and out_to_lift; the override is called right after
 * startActivity so that it applies to this launch.
 */
package com.renvinor.activity_client;

import android.content.Intent;
import android.view.View;

import com.renvinor.R;

class OpenSignClickListener implements View.OnClickListener {

    final SignAgreementActivity activity;

    OpenSignClickListener(SignAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SignActivity.class);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
    }

}
