/*
 * Opens NewStoreActivity for the tapped shop, passing its shop id as the "ShopId" extra and
 * sliding the new screen in from the right. Taps that come too fast are dropped by
 * CommonUtil.isRapidClick, so one tap opens one screen.
 */
package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.view.View;

import com.renvinor.R;
import com.renvinor.activity_salesman.NewStoreActivity;
import com.renvinor.util.CommonUtil;

import zrc.widget.ZrcListView;

class LookMeItemClickListener implements ZrcListView.OnItemClickListener {
    final LookMeActivity activity;

    LookMeItemClickListener(LookMeActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        if (CommonUtil.isRapidClick())
            return;
        Intent intent = new Intent();
        // The id is turned into a String with String.valueOf, so the receiving screen reads a
        // String extra.
        intent.putExtra("ShopId", String.valueOf(this.activity.datas.get(position).getShopId()));
        intent.setClass(this.activity.activity, NewStoreActivity.class);
        this.activity.startActivity(intent);
        // Called right after startActivity so the animation applies to this transition.
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
    }
}
