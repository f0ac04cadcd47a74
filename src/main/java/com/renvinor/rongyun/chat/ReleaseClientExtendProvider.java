/*
 * Adds a plugin that publishes a client to a conversation target, sending a ReleaseClientMsg. A
 * click looks up the target in the stored user list: status "1" is refused with a toast, and any
 * other status opens ReleaseClientActivity. Result code 1 with data posts a ReleaseClientSendTask
 * to the background thread. Result code 2 opens CreateClientActivity with request code 0, so the
 * client-creation screen's result comes back to this same method.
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
import com.renvinor.activity_chatextends.CreateClientActivity;
import com.renvinor.activity_chatextends.ReleaseClientActivity;
import com.renvinor.database.UserInfos;
import com.renvinor.define_chat_style.ReleaseClientMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;

public class ReleaseClientExtendProvider extends InputProvider.ExtendProvider {
	
	HandlerThread thread = new HandlerThread("RongDemo");
	Handler handler;
	
	public ReleaseClientExtendProvider(RongContext context) {
		super(context);
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_release_client);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "甩单";
	}

	@Override
	public void onPluginClick(View view) {
		List<UserInfos> infos = UserInfoDbManager.getInstance().getUserInfos();
		for(UserInfos info : infos) {
			// Refusal depends only on status "1", so a matching user with any other status,
			// including "2", opens the release screen.
			if(info.getUserId().equals(getCurrentConversation().getTargetId())) {
				if("1".equals(info.getStatus())) {
					AbToastUtil.showToast(getContext(), "只能给业务员发布客户");
					break;
				} else {
					Intent intent = new Intent();
					intent.setClass(view.getContext(), ReleaseClientActivity.class);
					// No target id is attached here, and the send task later reads the target from
					// the current conversation instead.
					startActivityForResult(intent, 0);
					((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info("执行到这里了++++");
		if (resultCode == 1) {
			LogUtil.info("到这了");
			if (null != data) {	
				handler.post(new ReleaseClientSendTask(data));
				LogUtil.info("到这没有");
			}
		} else if(resultCode == 2) {  // 根据选择，调出用户新建客户的界面
			Intent intent = new Intent();
			intent.setClass(getContext(), CreateClientActivity.class);
			startActivityForResult(intent, 0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ReleaseClientSendTask implements Runnable {

		Intent intent;

		public ReleaseClientSendTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			// The "client" extra becomes the message content and the "tagId" extra becomes its
			// extra; either is null when absent.
			String client = intent.getStringExtra("client");
			String tagId = intent.getStringExtra("tagId");
			
			LogUtil.info(client);
			
			ReleaseClientMsg msg = ReleaseClientMsg.obtain(client);
			msg.setExtra(tagId);

			// When the IM client is null the task ends without sending or reporting anything.
			if (RongIM.getInstance().getRongIMClient() != null) {
				RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(), msg, null, null,
						new ReleaseClientSendCallback(this));

			}
		}
	}
	
}
