package com.renvinor.activity_client;

import android.content.Intent;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.R;
import com.renvinor.rongyun.chat.AgentDealProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SignResultCallback extends j {
    final SignActivity activity;

    SignResultCallback(SignActivity _activity) {
        super();
        this.activity = _activity;
    }

    @Override
    public void b() {
        CommonUtil.showLoadingView(activity.activity);
    }

    @Override
    public void c() {
        e_2.a(activity.activity);
    }

    @Override
    public void a(int status, String message, Throwable throwable) {
        // failures are ignored
    }

    @Override
    public void a(int status, String content) {
        try {
            JSONObject json = new JSONObject(content);
            if (!JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
                com.ab.f.l.a(activity.activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(activity.activity, AgentDealProvider.class);
        intent.putExtra("DealId", activity.dealId);
        activity.setResult(0, intent);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.out_lift);
    }

}
