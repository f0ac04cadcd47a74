/*
 * Adds a signing plugin to the chat input's extension panel. A click looks up the conversation
 * target's status in the local user table and opens AgentDealActivity for status "1".
 * onActivityResult routes by result code. One code posts an AgentDealSendTask to the provider's
 * own worker thread, which sends a ServiceDealMsg carrying the deal id and reports through
 * AgentDealSendCallback. Other codes chain on to the service-deal or sign screens.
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
import com.renvinor.activity_chatextends.AgentDealActivity;
import com.renvinor.activity_chatextends.AgentServiceDealActivity;
import com.renvinor.activity_client.SignActivity;
import com.renvinor.database.UserInfos;
import com.renvinor.define_chat_style.ServiceDealMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;

import java.util.List;

public class AgentDealProvider extends InputProvider.ExtendProvider {
	/**
	 * Started in the constructor. workerHandler posts onto its looper, so sends run off the UI
	 * thread.
	 */
	HandlerThread workerThread = new HandlerThread("RongDemo");

	Handler workerHandler;


	public AgentDealProvider(RongContext context) {
		super(context);
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_agent_deal);
	}
	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "签单";
	}

	@Override
	public void onPluginClick(View view) {
		List<UserInfos> list = UserInfoDbManager.getInstance().getUserInfos();
		// Scans the stored users for one whose id equals the conversation target, and nothing
		// happens if none matches. A status other than "1", null included since the literal is the
		// receiver, shows a toast and stops the scan.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getUserId().equals(getCurrentConversation().getTargetId())) {
				if (!"1".equals(list.get(i).getStatus())) {
					AbToastUtil.showToast(getContext(), "只能给客户发中介协议");
					break;
				} else {
					Intent intent = new Intent();
					intent.setClass(view.getContext(), AgentDealActivity.class);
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
		if (data == null) {

		} else {
			// Result code 0 sends the deal message. Code 1 opens AgentServiceDealActivity and code
			// 2 opens SignActivity, each with the target and the returned DealId. Other codes, and
			// a null data, do nothing.
			switch (resultCode) {
				case 0:
					workerHandler.post(new AgentDealSendTask(data));
					LogUtil.info("到这没有");
					break;
				case 1:
					Intent intent = new Intent();
					intent.setClass(getContext(), AgentServiceDealActivity.class);
					intent.putExtra("TargetId", getCurrentConversation().getTargetId());
					intent.putExtra("DealId", data.getStringExtra("DealId"));
					startActivityForResult(intent, 0);
					break;
				case 2:
					Intent signIntent = new Intent();
					signIntent.setClass(getContext(), SignActivity.class);
					signIntent.putExtra("TargetId", getCurrentConversation().getTargetId());
					signIntent.putExtra("DealId", data.getStringExtra("DealId"));
					startActivityForResult(signIntent, 0);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	class AgentDealSendTask implements Runnable {
		Intent intent;

		public AgentDealSendTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			// Runs on the worker thread. If the RongIMClient is null, no message is sent and
			// nothing is reported.
			String dealId = intent.getStringExtra("DealId");
			LogUtil.info(dealId + "asdfasdfasdf");
			ServiceDealMsg msg = ServiceDealMsg.obtain("中介服务协议");
			msg.setExtra(dealId);
			if (RongIM.getInstance().getRongIMClient() != null) {
				//发送消息
				RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(),
						msg, null, null, new AgentDealSendCallback(this));
			}
		}

	}

}
