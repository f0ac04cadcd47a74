package com.renvinor.rongyun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvinor.MyApplication;
import com.renvinor.R;
import com.renvinor.UserInfoDbManager;
import com.renvinor.util.LogUtil;
import com.renvinor.util.PrefsHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends FragmentActivity implements
		View.OnClickListener {
	private String targetId;
	private String title;
	private ImageButton backButton;
	private TextView titleView;
	private Conversation.ConversationType conversationType;
	private Intent intent;
	private String targetIds;
	/**
	 * Shared with TokenConnectCallback, which posts to it when the token is rejected so that
	 * SessionExpiredHandler shows the expiry toast.
	 */
	@SuppressLint("HandlerLeak")
	Handler expiredHandler = new SessionExpiredHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		backButton.setOnClickListener(this);
		// The views must be looked up first, because bindConversation writes the title into
		// titleView.
		intent = getIntent();
		if (intent != null) {
			bindConversation(intent);
			handlePushIntent(intent);
		}
	}

	/**
	 * 处理PushMessage，目前主要做推送记录的上报，通过Rong.getInstance()获取RongIMClient完成。
	 */
	private void handlePushIntent(Intent intent) {
		if (intent == null || intent.getData() == null)
			return;

		// A rong-scheme URI that carries a push parameter means the screen was opened from a
		// notification, and only push=true records the push id and reconnects. Any other URI
		// connects only when the RongIM instance or its client is missing.
		if (intent.getData().getScheme().equals("rong")
				&& intent.getData().getQueryParameter("push") != null) {

			// 判断是否是push启动映射界面
			if (intent.getData().getQueryParameter("push").equals("true")) {
				String pushId = intent.getData().getQueryParameter("pushId");
				RongIM.getInstance().recordNotificationEvent(pushId);
				connectWithToken();
			}
		} else {

			if (RongIM.getInstance() == null
					|| RongIM.getInstance().getRongIMClient() == null) {

				connectWithToken();
			}
		}
	}

	private void connectWithToken() {

		// With no UserInfoDbManager instance, no connect is attempted.
		if (UserInfoDbManager.getInstance() == null) {
			return;
		}

		// The token is read from the prefs JSON cache under the key "MsgToken".
		connectRong(PrefsHelper.getJsonCache(
				ConversationActivity.this, "MsgToken"));
	}

	/**
	 * 连接融云服务器，只在主进程中连接。
	 *
	 * @param token 融云连接 token
	 */
	private void connectRong(final String token) {

		LogUtil.info("建立与服务器的连接");
		// Connects only when the current process name equals the package name, so the app's other
		// processes skip the connect.
		if (getApplicationInfo().packageName.equals(MyApplication
				.getProcessName(getApplicationContext()))) {

			RongIM.connect(token, new TokenConnectCallback(ConversationActivity.this));
		}

	}

	/**
	 * 加载会话页面
	 *
	 * @param intent 可以从Intent中获取会话id，及会话类型
	 */
	private void bindConversation(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null && intent.getData() != null) {
			targetId = intent.getData().getQueryParameter("targetId");
			// The last path segment names the conversation type and is upper-cased with Locale.US
			// to match the enum constant, e.g. a segment "private" gives PRIVATE. valueOf throws
			// for a segment that matches no constant.
			conversationType = Conversation.ConversationType.valueOf(intent
					.getData().getLastPathSegment().toUpperCase(Locale.US));
			title = intent.getData().getQueryParameter("title");
			titleView.setText(title);
			// targetIds is only logged here and is not passed to the fragment.
			targetIds = intent.getData().getQueryParameter("targetIds");
			LogUtil.info("mTargetIds = " + targetIds);

			ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(
					R.id.conversation);

			Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
					.buildUpon()
					.appendPath("conversation")
					.appendPath(conversationType.getName().toLowerCase())
					.appendQueryParameter("targetId", targetId).build();
			fragment.setUri(uri);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
		// Plays only an exit animation, with no enter animation. The back key does the same in
		// onKeyDown.
		overridePendingTransition(0, R.anim.out_lift);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// The back key is consumed by returning true, so the default back handling does not also
		// run. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			res = true;

		} else {
			res = super.onKeyDown(keyCode, event);
		}

		return res;
	}
}
