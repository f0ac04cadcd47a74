/*
 * Adds a fee-collection plugin to the chat input panel. A click looks up the conversation target
 * in the local user table and opens ChargeSalesmanActivity when its status is "2", otherwise
 * ChargeClientActivity. Only result code 1 with data posts a ChargeSendTask to the provider's own
 * worker thread. That task builds a ChargeMsg from the returned name and plan id and sends it
 * through RongIMClient with ChargeSendCallback.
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
import com.renvinor.UserInfoDbManager;
import com.renvinor.activity_chatextends.ChargeClientActivity;
import com.renvinor.activity_chatextends.ChargeSalesmanActivity;
import com.renvinor.database.UserInfos;
import com.renvinor.define_chat_style.ChargeMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;

import java.util.List;

public class ChargeProvider extends InputProvider.ExtendProvider {
	HandlerThread workerThread = new HandlerThread("RongDemo");

	Handler workerHandler;


	public ChargeProvider(RongContext context) {
		super(context);
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_charge);
	}
	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "收取费用";
	}

	@Override
	public void onPluginClick(View view) {
		List<UserInfos> list = UserInfoDbManager.getInstance().getUserInfos();
		// Each user whose id matches the target opens a screen, since the loop never breaks, and
		// no match opens nothing. A null status or any status but "2" picks the client screen.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUserId().equals(getCurrentConversation().getTargetId())) {
				if ("2".equals(list.get(i).getStatus())) {
					Intent intent = new Intent();
					intent.setClass(view.getContext(), ChargeSalesmanActivity.class);
					intent.putExtra("TargetId", getCurrentConversation().getTargetId());
					startActivityForResult(intent, 0);
					((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);

				} else {
					Intent intent = new Intent();
					intent.setClass(view.getContext(), ChargeClientActivity.class);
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
			case 1:
				LogUtil.info("到这了");
				if (data != null) {
					workerHandler.post(new ChargeSendTask(data));
					LogUtil.info("到这没有");
				}break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ChargeSendTask implements Runnable {
		Intent intent;

		public ChargeSendTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			String planId = intent.getStringExtra("PlanId");
			String salesmanName = intent.getStringExtra("Name");
			// The text is the returned Name followed by a fixed phrase. A missing Name extra makes
			// the text start with "null", because string concatenation prints a null reference
			// that way.
			ChargeMsg msg = ChargeMsg.obtain(salesmanName + "向您收取佣金");
			msg.setExtra(planId);
			if (RongIM.getInstance().getRongIMClient() != null) {
				//发送消息
				RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(),
						msg, null, null, new ChargeSendCallback(this));
			}
		}

	}

}
