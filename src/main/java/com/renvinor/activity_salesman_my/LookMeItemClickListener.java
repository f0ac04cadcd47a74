package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.view.View;

import com.renvinor.R;
import com.renvinor.activity_salesman.NewStoreActivity;
import com.renvinor.model2.LookMeItem;
import com.renvinor.util.CommonUtil;

import zrc.widget.ZrcListView;

class LookMeItemClickListener implements ZrcListView.OnItemClickListener {
    final LookMeActivity activity;

    LookMeItemClickListener(LookMeActivity paramLookMeActivity) {
        this.activity = paramLookMeActivity;
    }

    public void onItemClick(ZrcListView paramZrcListView, View paramView, int paramInt, long paramLong) {
        if (CommonUtil.isRapidClick())
            return;
        Intent localIntent = new Intent();
        localIntent.putExtra("ShopId", new StringBuilder(String.valueOf(((LookMeItem) this.activity.datas.get(paramInt)).getShopId())).toString());
        localIntent.setClass(this.activity.activity, NewStoreActivity.class);
        this.activity.startActivity(localIntent);
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
    }
}
