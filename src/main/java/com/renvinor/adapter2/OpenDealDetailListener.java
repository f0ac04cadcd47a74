/*
 * Opens CheckServiceDealActivity for one service deal, passing the deal id as the string extra
 * "DealId", and then applies a slide transition.
 */
package com.renvinor.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvinor.R;
import com.renvinor.activity_chatextends.CheckServiceDealActivity;
import com.renvinor.model2.ServiceDeal;

class OpenDealDetailListener implements View.OnClickListener {
    final ChargeClientAdapter adapter;
    private final ServiceDeal deal;

    OpenDealDetailListener(ChargeClientAdapter adapter, ServiceDeal deal) {
        this.adapter = adapter;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CheckServiceDealActivity.class);
        // Concatenating with an empty string turns the id into text; for example, 42 becomes "42".
        intent.putExtra("DealId", deal.getDealId() + "");
        // The transition that follows casts the adapter's context to Activity, so the adapter must
        // be built with an Activity context.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_lift);
    }
}
