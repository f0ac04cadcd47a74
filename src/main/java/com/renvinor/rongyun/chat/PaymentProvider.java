/*
 * Adds a payment plugin to the chat input panel. Unlike the other providers, a click opens
 * ClientPayActivity for any target, with no user-status check. Result code 1 with data posts a
 * PaymentSendTask to the provider's own worker thread. That task sends a PaymentMsg carrying the
 * returned Money string through RongIMClient and reports to PaymentSendCallback.
 */
package com.renvinor.rongyun.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.renvinor.R;
import com.renvinor.activity_chatextends.ClientPayActivity;
import com.renvinor.define_chat_style.PaymentMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;

public class PaymentProvider extends InputProvider.ExtendProvider {
	HandlerThread workerThread = new HandlerThread("RongDemo");

	Handler workerHandler;


	public PaymentProvider(RongContext context) {
		super(context);
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.client_pay);
	}
	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "付费";
	}

	@Override
	public void onPluginClick(View view) {
		Intent intent = new Intent();
		intent.setClass(view.getContext(), ClientPayActivity.class);
		intent.putExtra("TargetId", getCurrentConversation().getTargetId());
		// The request code is fixed at 0, and onActivityResult routes by result code alone.
		startActivityForResult(intent, 0);
		((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info("执行到这里了++++");
		//和服务器通信在子线程中操作
		switch (resultCode) {
			case 1:
				LogUtil.info("到这了");
				if (data != null) {
					workerHandler.post(new PaymentSendTask(data));
					LogUtil.info("到这没有");
				}break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class PaymentSendTask implements Runnable {
		Intent intent;

		public PaymentSendTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			// The Money string is placed unchanged into the message extra, and a missing extra
			// gives null.
			String money = intent.getStringExtra("Money");
			PaymentMsg msg = PaymentMsg.obtain("支付佣金");
			msg.setExtra(money);
			if (RongIM.getInstance().getRongIMClient() != null) {
				//发送消息
				RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(),
						msg, null, null, new PaymentSendCallback(this));
			}
		}

	}

}
