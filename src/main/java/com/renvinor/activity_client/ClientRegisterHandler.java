/*
 * Turns SMS SDK callbacks, posted as Messages by SmsEventHandler, into UI reactions on the
 * registration screen. A completed code submission triggers submitRegister. A completed code
 * request shows a toast and starts the resend countdown. Any other result shows a failure toast
 * and prints fields from the error's JSON message.
 */
package com.renvinor.activity_client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.ab.util.AbDialogUtil;
import org.json.JSONException;
import org.json.JSONObject;

class ClientRegisterHandler extends Handler {

	final ClientRegisterActivity activity;

	ClientRegisterHandler(ClientRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		System.out.println("6");
		super.handleMessage(msg);
		// arg1 carries the SDK event and arg2 its result, matching how SmsEventHandler packs them.
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		Log.e("event", "event=" + event);
		// Every message removes the loading dialog first, including the one PhoneCheckCallback
		// leaves open while it asks for a code.
		AbDialogUtil.removeDialog(activity.activity);
		// RESULT_COMPLETE 表示短信SDK事件成功
		if (result == SMSSDK.RESULT_COMPLETE) {
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
				activity.submitRegister();
			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码成功
				Toast.makeText(activity.getApplicationContext(), "短信已经发送",
						Toast.LENGTH_SHORT).show();
				activity.countDownTimer.start();// 启动定时器开始倒计时
			} else if (event == 1) {// 获取国家列表
				Toast.makeText(activity.getApplicationContext(),
						"获取国家列表成功+" + event, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "验证失败",
					Toast.LENGTH_SHORT).show();
			((Throwable) data).printStackTrace();
			// The failure data is treated as a Throwable whose message is JSON text. A message
			// that does not parse ends in the catch, which only prints the trace.
			try {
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
