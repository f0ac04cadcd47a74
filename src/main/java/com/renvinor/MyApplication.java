/*
 * Sets up process-wide services when the app process starts. These are the user-info database
 * manager and RongIM messaging with its custom message types and display templates. For a stored
 * user id it also starts GetFriendService and sets up the current user's chat profile. It keeps a
 * static reference to itself and to main-thread handles, and getProcessName lets activities tell
 * the main process from others.
 */
package com.renvinor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvinor.define_chat_style.ChargeMsg;
import com.renvinor.define_chat_style.ClientPayMsg;
import com.renvinor.define_chat_style.CreditPlanMsg;
import com.renvinor.define_chat_style.PaymentMsg;
import com.renvinor.define_chat_style.PushClientMsg;
import com.renvinor.define_chat_style.ReleaseClientMsg;
import com.renvinor.define_chat_style.ReleasePosterMsg;
import com.renvinor.define_chat_style.ServiceDealMsg;
import com.renvinor.messageprovider.ChargeMsgProvider;
import com.renvinor.messageprovider.ClientMsgProvider;
import com.renvinor.messageprovider.ClientPayMsgProvider;
import com.renvinor.messageprovider.CreditPlanMsgProvider;
import com.renvinor.messageprovider.PaymentMsgProvider;
import com.renvinor.messageprovider.PosterMsgProvider;
import com.renvinor.messageprovider.PushClientMsgProvider;
import com.renvinor.messageprovider.ServiceDealProvider;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.PrefsHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class MyApplication extends Application {
	static MyApplication instance;
	private String sessionToken;
	private String pushToken;
	private String userKey;
	private String userId;

	private static Handler mainHandler;
	private static Thread mainThread;
	private static Looper mainLooper;
	private static int mainThreadId;

	public static boolean isInitialized;

	UserInfoDbManager userInfoDbManager;

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, because the next line passes it to UserInfoDbManager and getInstance
		// returns it.
		instance = this;
		UserInfoDbManager.init(instance);

		// onCreate runs on the main thread, so this Handler binds to the main looper, and the
		// thread and thread id captured here belong to the main thread.
		mainHandler = new Handler();
		mainThread = Thread.currentThread();
		mainLooper = getMainLooper();
		mainThreadId = android.os.Process.myTid();
		userInfoDbManager = UserInfoDbManager.getInstance();
		// RongIM.init runs before the calls below, which register eight custom message classes and
		// eight display templates.
		RongIM.init(this);
		RongImEventListener.init(this);

		RongIM.registerMessageType(ReleasePosterMsg.class);
		RongIM.registerMessageType(ReleaseClientMsg.class);
		RongIM.registerMessageType(ServiceDealMsg.class);
		RongIM.registerMessageType(CreditPlanMsg.class);
		RongIM.registerMessageType(PushClientMsg.class);
		RongIM.registerMessageType(ChargeMsg.class);
		RongIM.registerMessageType(PaymentMsg.class);
		RongIM.registerMessageType(ClientPayMsg.class);

		RongIM.registerMessageTemplate(new PosterMsgProvider());
		RongIM.registerMessageTemplate(new ClientMsgProvider());
		RongIM.registerMessageTemplate(new ServiceDealProvider());
		RongIM.registerMessageTemplate(new CreditPlanMsgProvider());
		RongIM.registerMessageTemplate(new PushClientMsgProvider());
		RongIM.registerMessageTemplate(new ChargeMsgProvider());
		RongIM.registerMessageTemplate(new PaymentMsgProvider());
		RongIM.registerMessageTemplate(new ClientPayMsgProvider());

		// A non-empty stored user id counts as logged in. Without one, none of the service or
		// profile setup below runs.
		if(!TextUtils.isEmpty(CommonUtil.getUserId(instance))) {//已登录

			Intent intent = new Intent(this, GetFriendService.class);
			instance.startService(intent);

			String userName = PrefsHelper.getJsonCache(instance, "NickName");
			String picpathstr = PrefsHelper.getJsonCache(instance, "PicPath");
			// Stays null when no picture path is cached, so the user info has no portrait.
			Uri portraitUri = null;
			if(!TextUtils.isEmpty(picpathstr)) {
				portraitUri = Uri.parse(picpathstr);
			}
			final UserInfo userInfo = new UserInfo(CommonUtil.getUserId(instance), userName, portraitUri);
			// The user info provider is built with this same UserInfo object, and both providers
			// are set before setCurrentUserInfo.
			RongIM.setUserInfoProvider(new CachedUserInfoProvider(this, userInfo), true);
			RongIM.setGroupInfoProvider(new CachedGroupInfoProvider(this), true);
			RongIM.getInstance().setCurrentUserInfo(userInfo);
		}
	}

	/**
	 *  获取当前运行的进程名
	 *
	 * @param context
	 * @return 进程名
	 */
	public static String getProcessName(Context context) {
		// Matches this process's pid against the running app processes and returns null when no
		// entry matches.
		String processName = null;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am
				.getRunningAppProcesses()) {
			if (info.pid == android.os.Process.myPid()) {
				processName = info.processName;
				break;
			}
		}
		return processName;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public static MyApplication getInstance() {
		// Before onCreate has run, this creates a plain MyApplication object. onCreate later
		// replaces it with the instance the system created.
		if(instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}
}
