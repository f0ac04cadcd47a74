package com.renvinor.myactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.ab.util.AbDialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles SMS SDK events packed by SmsEventHandler2: arg1 is the event, arg2 the result and obj
 * the payload.
 */
class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
	}

	public void handleMessage(Message paramMessage) {
		System.out.println("6");
		super.handleMessage(paramMessage);
		int i = paramMessage.arg1;
		int j = paramMessage.arg2;
		Object localObject = paramMessage.obj;
		Log.e("event", "event=" + i);
		// Runs for every event, before any branching.
		AbDialogUtil.removeDialog(this.activity);
		// A result of -1 counts as success here. Any other value takes the failure branch, which
		// treats obj as a Throwable.
		if (j == -1) {
			if (i == 3) {
				// Unregistering before leaving stops further SDK events from reaching a finished
				// activity.
				SMSSDK.unregisterEventHandler(this.activity.eventHandler);
				Toast.makeText(this.activity.getApplicationContext(), "验证成功", 0).show();
				localObject = new Intent(this.activity, BasicMsgActivity.class);
				((Intent) localObject).putExtra("phone", this.activity.phoneEdit.getText().toString().trim());
				((Intent) localObject).putExtra("pwd", this.activity.passwordEdit.getText().toString().trim());
				this.activity.startActivity((Intent) localObject);
				this.activity.finish();
			} else if (i == 2) {
				Toast.makeText(this.activity.getApplicationContext(), "短信已经发送", 0).show();
				// The countdown also sets the view unclickable on each tick and re-enables it only
				// when it finishes.
				this.activity.countDownTimer.start();
				this.activity.getAuthCodeView.setClickable(false);
			} else if (i == 1) {
				Toast.makeText(this.activity.getApplicationContext(), "获取国家列表成功+" + i, 0).show();
			}
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "验证失败", 0).show();
			((Throwable) localObject).printStackTrace();
			try {
				// The throwable's message is parsed as JSON. A non-JSON message, or any missing
				// key, ends in the printed stack trace below.
				JSONObject localJSONObject = new JSONObject(((Throwable) localObject).getMessage()
						.toString());
				
				System.out.println(localJSONObject.get("/status/").toString());
				System.out.println(localJSONObject.get("description").toString());
				System.out.println(localJSONObject.get("detail").toString());
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
		}
	}
}
