/*
 * Response handler for a sign request made from SignActivity. It shows a loading view when the
 * request starts and removes the dialog when it finishes. On a reply whose IsSuccess is true, it
 * hands the deal id back as the activity result and closes the screen.
 */
package com.renvinor.activity_client;

import android.content.Intent;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.rongyun.chat.AgentDealProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SignResultCallback extends ResponseHandler {
    final SignActivity activity;

    SignResultCallback(SignActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        CommonUtil.showLoadingView(activity.activity);
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(activity.activity);
    }

    @Override
    public void onFailure(int status, String message, Throwable throwable) {
        // failures are ignored
    }

    @Override
    public void onSuccess(int status, String content) {
        try {
            JSONObject json = new JSONObject(content);
            // A false or missing IsSuccess shows the server's Msg and leaves the screen open; a
            // parse error is only logged and also leaves it open.
            if (!JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
                AbToastUtil.showToast(activity.activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The intent names AgentDealProvider but is only handed back through setResult as data, so
        // nothing is started here; the caller reads DealId from it.
        Intent intent = new Intent(activity.activity, AgentDealProvider.class);
        intent.putExtra("DealId", activity.dealId);
        activity.setResult(0, intent);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.out_lift);
    }

}
