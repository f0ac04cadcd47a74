/*
 * Started service that posts the signed-in user's id and key to the friend endpoint.
 * FriendListCallback handles the reply, saves the list and stops the service.
 */
package com.renvinor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;

/**
 * 获取好友列表的服务：从服务器取好友和群组，存入本地表 UserInfos，然后停止。
 */
public class GetFriendService extends Service {

	private String friendUrl = "https://api.lending-app.example/KKUser/Friend";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		HttpHelper.sendRequest(this, friendUrl, CommonUtil.buildUserParams(this),
				new FriendListCallback(this, startId));
		// The service is not recreated if the system kills it before the reply arrives.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
