/*
 * Started service that sends the user's id and key to the VIP-state endpoint. VipStateCallback
 * records the answer and calls stopSelf with this start's id.
 */
package com.renvinor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;

/**
 * VIP 状态服务：向服务器查询当前用户是否是 VIP，结果记在 MyApplication.isInitialized，然后停止。
 */
public class VipStateService extends Service {

	private String vipStateUrl = "https://api.shop.example/KKUser/VipState";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		HttpHelper.sendRequest(this, vipStateUrl, CommonUtil.buildUserParams(this),
				new VipStateCallback(this, startId));
		// Not recreated after being killed; the check runs again only on the next start.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
