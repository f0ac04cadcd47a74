/*
 * Adds a credit-plan plugin to the chat input panel. A click opens CreditPlanActivity only when
 * the conversation target's stored status is "1", and otherwise shows a toast. Result code 0 with
 * data posts a CreditPlanSendTask to the provider's own worker thread. That task sends a
 * CreditPlanMsg whose extra is the returned tagId and reports through CreditPlanSendCallback.
 */
package com.renvinor.rongyun.chat;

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
import com.renvinor.activity_chatextends.CreditPlanActivity;
import com.renvinor.database.UserInfos;
import com.renvinor.define_chat_style.CreditPlanMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;

import java.util.List;

public class CreditPlanProvider extends InputProvider.ExtendProvider {
	HandlerThread workerThread = new HandlerThread("RongDemo");

	Handler workerHandler;


	public CreditPlanProvider(RongContext context) {
		super(context);
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_credit_plan);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "开单";
	}

	@Override
	public void onPluginClick(View view) {
		List<UserInfos> list = UserInfoDbManager.getInstance().getUserInfos();
		// The first matching user whose status is not "1" shows a toast and ends the loop. A match
		// with status "1" opens the plan screen, and the scan continues.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUserId().equals(getCurrentConversation().getTargetId())) {
				if (!"1".equals(list.get(i).getStatus())) {
					AbToastUtil.showToast(getContext(), "只能给客户发信贷方案");
					break;
				} else {
					LogUtil.info(getCurrentConversation().getTargetId()
							+ "看看这是啥");
					Intent intent = new Intent();
					intent.setClass(view.getContext(), CreditPlanActivity.class);
					intent.putExtra("TargetId", getCurrentConversation().getTargetId());
					startActivityForResult(intent, 0);
					((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);

				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info("执行到这里了++++");
		//和服务器通信在子线程中操作
		switch (resultCode) {
			case 0:
				LogUtil.info("到这了");
				if (data != null) {
					workerHandler.post(new CreditPlanSendTask(data));
					LogUtil.info("到这没有");
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class CreditPlanSendTask implements Runnable {
		Intent intent;

		public CreditPlanSendTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			// The tagId extra becomes the message extra, while the visible content is a fixed
			// label.
			String creditPlan = intent.getStringExtra("tagId");
			CreditPlanMsg msg = CreditPlanMsg.obtain("信贷方案");
			msg.setExtra(creditPlan);
			if (RongIM.getInstance().getRongIMClient() != null) {
				//发送消息
				RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(),
						msg, null, null, new CreditPlanSendCallback(this));
			}
		}

	}

}
