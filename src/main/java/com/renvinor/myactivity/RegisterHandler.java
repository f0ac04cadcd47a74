/*
 * Reacts to SMS verification results for the registration screen. A completed code submission ends
 * registration's SMS step and opens BasicMsgActivity, and a completed code request starts the
 * resend countdown. Any other result shows a failure toast and logs the error carried in the
 * message.
 */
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
 * Handles SMS SDK events packed by SmsEventHandler: arg1 is the event, arg2 the result and obj
 * the payload.
 */
class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		System.out.println("6");
		super.handleMessage(msg);
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		Log.e("event", "event=" + event);
		// The dialog is removed before any branch runs, so every outcome, whether success or
		// failure, clears it.
		AbDialogUtil.removeDialog(this.activity);
		// A result of RESULT_COMPLETE counts as success here. Any other value takes the failure branch, which
		// treats obj as a Throwable.
		if (result == SMSSDK.RESULT_COMPLETE) {
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				// Unregistering the activity's SDK event handler before finishing stops later SMS
				// events from reaching this activity.
				SMSSDK.unregisterEventHandler(this.activity.eventHandler);
				Toast.makeText(this.activity.getApplicationContext(), "验证成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this.activity, BasicMsgActivity.class);
				// The trimmed phone and password are passed on as extras, so BasicMsgActivity can
				// continue registration without asking for them again.
				intent.putExtra("phone", this.activity.phoneEdit.getText().toString().trim());
				intent.putExtra("pwd", this.activity.passwordEdit.getText().toString().trim());
				this.activity.startActivity(intent);
				this.activity.finish();
			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				Toast.makeText(this.activity.getApplicationContext(), "短信已经发送", Toast.LENGTH_SHORT).show();
				this.activity.countDownTimer.start();
				// Blocks a second request at once. SendCodeCountDownTimer keeps the view
				// unclickable on each tick and re-enables it when it finishes.
				this.activity.getAuthCodeView.setClickable(false);
			} else if (event == 1) {
				Toast.makeText(this.activity.getApplicationContext(), "获取国家列表成功+" + event, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
			((Throwable) data).printStackTrace();
			try {
				// The Throwable's message is parsed as JSON. A message that is not JSON ends at
				// the catch with only a stack trace.
				JSONObject obj = new JSONObject(((Throwable) data).getMessage()
						.toString());
				
				System.out.println(obj.get("/status/").toString());
				System.out.println(obj.get("description").toString());
				System.out.println(obj.get("detail").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
