/*
 * Adds a plugin that publishes a poster to the current conversation as a ReleasePosterMsg. A click
 * first checks MyApplication.isInitialized, showing a confirm dialog when it is false and
 * otherwise opening ReleasePosterActivity. When that screen returns result code 0 with data, a
 * ReleasePosterSendTask is posted to this provider's HandlerThread, which reads the poster and tag
 * id and sends the message.
 */
package com.renvinor.rongyun.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.ab.util.AbDialogUtil;
import com.renvinor.MyApplication;
import com.renvinor.R;
import com.renvinor.activity_chatextends.ReleasePosterActivity;
import com.renvinor.define_chat_style.ReleasePosterMsg;
import com.renvinor.util.LogUtil;
import com.renvinor.view.ConfirmDialog;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;

public class ReleasePosterExtendProvider extends InputProvider.ExtendProvider {
	
	HandlerThread thread = new HandlerThread("RongDemo");
	Handler handler;
	
	public ReleasePosterExtendProvider(RongContext context) {
		super(context);
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.rc_ic_release_poster);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "发布广告";
	}

	@Override
	public void onPluginClick(View view) {
		// This plugin does not check the target's status in the user list, unlike the other
		// plugins; it is gated only by the application flag.
		if(!MyApplication.isInitialized) {
			AbDialogUtil.showDialog(ConfirmDialog.create(view.getContext()));
		} else {
			Intent intent = new Intent();
			intent.setClass(view.getContext(), ReleasePosterActivity.class);
			startActivityForResult(intent, 0);
			
			((Activity)view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info("执行到这里了++++");
		// 0 is the value of Activity.RESULT_CANCELED, so whether to send rests on the null check:
		// a finish that returns no data intent sends nothing.
		if (resultCode == 0) {
			LogUtil.info("到这了");
			if (null != data) {	
				handler.post(new ReleasePosterSendTask(data));
				LogUtil.info("到这没有");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ReleasePosterSendTask implements Runnable {

		Intent intent;

		public ReleasePosterSendTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void run() {
			// The "poster" extra becomes the message content and "tagId" its extra; either is null
			// when absent.
			String poster = intent.getStringExtra("poster");
			String tagId = intent.getStringExtra("tagId");
			
			LogUtil.info(poster);
			
			ReleasePosterMsg msg = ReleasePosterMsg.obtain(poster);
			msg.setExtra(tagId);

			// The conversation type and target are read at run time on the background thread, so
			// they follow whichever conversation is current when the task runs.
			if (RongIM.getInstance().getRongIMClient() != null) {
				RongIM.getInstance().getRongIMClient().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(), msg, null, null,
						new ReleasePosterSendCallback(this));

			}
		}
	}
	
}
