/*
 * Adds a plugin that lets the user send a push-client contract to a conversation target, passing
 * through protocol-signing screens on the way. A click checks the target in the stored user list
 * and opens PushClientActivity only for status "2", with the target id attached. Results come back
 * to onActivityResult, which picks the next step from the result code. Code 1 opens the
 * sub-account agreement screen, code 2 opens the protocol signing screen, and code 3 posts a
 * PushClientSendTask to the background thread to send a PushClientMsg. Both signing screens are
 * started with request code 1, so their results come back to the same switch.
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
import com.renvinor.activity_chatextends.PushClientActivity;
import com.renvinor.activity_salesman.ProtocolSignActivity;
import com.renvinor.activity_salesman.SubAccountDealActivity;
import com.renvinor.database.UserInfos;
import com.renvinor.define_chat_style.PushClientMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;

public class PushClientExtendProvider extends InputProvider.ExtendProvider {

	/**
	 * Each provider instance owns its own started HandlerThread, and every send task from this
	 * provider runs on it in order.
	 */
	HandlerThread thread = new HandlerThread("RongDemo");
	Handler handler;

	public PushClientExtendProvider(RongContext context) {
		super(context);
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_push_client);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "甩单合同";
	}

	@Override
	public void onPluginClick(View view) {
		List<UserInfos> infos = UserInfoDbManager.getInstance().getUserInfos();
		for(UserInfos info : infos) {
			if(info.getUserId().equals(getCurrentConversation().getTargetId())) {
				if("2".equals(info.getStatus())) {
					Intent intent = new Intent();
					intent.setClass(view.getContext(), PushClientActivity.class);
					intent.putExtra("TargetId", getCurrentConversation().getTargetId());
					// Unlike the other plugins this uses request code 1, but onActivityResult
					// ignores the request code either way.
					startActivityForResult(intent, 1);
					((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
				} else {
					// Any other status on the matching entry only shows a toast; the break stops
					// scanning the list.
					AbToastUtil.showToast(getContext(), "只能甩单给业务员");
					break;
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info("执行到这里了++++");
		LogUtil.info("执行到这里了++++" + resultCode);
		// A null data intent skips the whole switch, and super.onActivityResult is then not called
		// either.
		if (null != data) {	
			switch (resultCode) {
			case 1:  // 跳转到签订子协议界面
				LogUtil.info("到这没有2");
				Intent subsign = new Intent(getContext(), SubAccountDealActivity.class);
				// The "PlanId", "TargetId" and "SubProtocolId" extras are copied unchanged from
				// the returned intent; any that are absent are passed on as null.
				subsign.putExtra("PlanId", data.getStringExtra("PlanId"));
				subsign.putExtra("TargetId", data.getStringExtra("TargetId"));
				subsign.putExtra("SubProtocolId", data.getStringExtra("SubProtocolId"));
				startActivityForResult(subsign, 1);
				break;
			case 2:  // 跳转到协议签订界面
				LogUtil.info("到这没有1");
				Intent sign = new Intent(getContext(), ProtocolSignActivity.class);
				sign.putExtra("PlanId", data.getStringExtra("PlanId"));
				sign.putExtra("TargetId", data.getStringExtra("TargetId"));
				sign.putExtra("SubProtocolId", data.getStringExtra("SubProtocolId"));
				startActivityForResult(sign, 1);
				break;
			case 3:  // 发送甩单合同消息
				LogUtil.info("到这了");
				// Example: PushClientActivity finishes with code 3 and a "tagId" extra, so a task
				// is queued and the message is sent off the UI thread.
				handler.post(new PushClientSendTask(data));
				LogUtil.info("到这没有3");
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	class PushClientSendTask implements Runnable {

		Intent intent;

		public PushClientSendTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			// A missing "tagId" extra yields null, which becomes the message extra as is.
			String tagId = intent.getStringExtra("tagId");
			
			PushClientMsg msg = PushClientMsg.obtain("甩单方案");
			msg.setExtra(tagId);

			if (RongIM.getInstance().getRongIMClient() != null) {
				RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(), msg, null, null,
						new PushClientSendCallback(this));

			}
		}
	}

}
