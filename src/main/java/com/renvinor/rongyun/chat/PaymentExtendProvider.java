/*
 * Adds a "pay fee" plugin to the chat input panel that lets the user send a payment message to the
 * current conversation's target. A click looks up the target in the locally stored user list and
 * opens PaymentActivity only when that user's status is "2"; other statuses get a toast. When
 * PaymentActivity returns result code 1 with data, the result is handed to a background
 * HandlerThread. On that thread a PaymentSendTask builds a PaymentMsg carrying the entered amount
 * and sends it through RongIMClient.
 */
package com.renvinor.rongyun.chat;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.UserInfoDbManager;
import com.renvinor.activity_chatextends.PaymentActivity;
import com.renvinor.database.UserInfos;
import com.renvinor.define_chat_style.PaymentMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;

public class PaymentExtendProvider extends InputProvider.ExtendProvider {
	
	/**
	 * Started in the constructor and never replaced, so every send task from this provider runs in
	 * order on this one background looper instead of the UI thread.
	 */
	HandlerThread thread = new HandlerThread("RongDemo");
	Handler handler;
	
	public PaymentExtendProvider(RongContext context) {
		super(context);
		thread.start();
		// The handler must be created after thread.start(), because getLooper() waits until the
		// thread's looper exists.
		handler = new Handler(thread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_payment);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "支付费用";
	}

	@Override
	public void onPluginClick(View view) {
		// If no stored entry's user id equals the conversation target id, the loop finds nothing
		// and the click does nothing.
		List<UserInfos> infos = UserInfoDbManager.getInstance().getUserInfos();
		for(UserInfos info : infos) {
			if(info.getUserId().equals(getCurrentConversation().getTargetId())) {
				if("2".equals(info.getStatus())) {
					Intent intent = new Intent();
					intent.setClass(view.getContext(), PaymentActivity.class);
					intent.putExtra("TargetId", getCurrentConversation().getTargetId());
					// Request code 0 is not checked later; onActivityResult decides only by the
					// result code.
					startActivityForResult(intent, 0);
					((Activity)view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
				} else {
					AbToastUtil.showToast(getContext(), "不用给客户支付费用");
					// Stops scanning once a matching user with another status has been refused.
					break;
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info("执行到这里了++++");
		// Only result code 1 with a non-null data intent leads to a send; any other result just
		// falls through to super.
		if (resultCode == 1) {
			LogUtil.info("到这了");
			if (null != data) {	
				handler.post(new PaymentSendTask(data));
				LogUtil.info("到这没有");
			}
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
			// getStringExtra returns null when the "Money" extra is absent, and that null is
			// stored as the message extra unchanged.
			String money = intent.getStringExtra("Money");
			
			PaymentMsg msg = PaymentMsg.obtain("支付佣金");
			msg.setExtra(money);

			// When the IM client is null the message is dropped without any notice to the user.
			if (RongIM.getInstance().getRongIMClient() != null) {
				RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(), msg, null, null,
						new PaymentSendCallback(this));

			}
		}
	}
	
}
