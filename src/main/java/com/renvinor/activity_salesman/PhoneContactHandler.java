/*
 * Runs contact screen steps by message code: 100 shows the loaded contacts and posts their phone
 * numbers for matching, 200 redraws the list after matching, and 1 hides the letter hint.
 */
package com.renvinor.activity_salesman;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ab.http.AbRequestParams;
import com.renvinor.adapter2.PhoneContactAdapter;
import com.renvinor.util.LogUtil;
import com.renvinor.view.indexView.ContactItem;

import java.util.List;

class PhoneContactHandler extends Handler {
	final PhoneContactActivity activity;

	PhoneContactHandler(PhoneContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.contactAdapter = new PhoneContactAdapter(
					activity, (List<ContactItem>) msg.obj);
			activity.listView.setAdapter(activity.contactAdapter);
			activity.progressLayout.setVisibility(View.GONE);

			// 加载好联系人之后，向服务器发送结果，请求匹配
			String mobileList = null;
			// Joins phones with commas, e.g. three contacts give "a,b,c"; with no contacts, mobileList
			// stays null.
			for (int i = 0; i < activity.phoneContacts.size(); i++) {
				if (i == 0) {
					mobileList = activity.phoneContacts.get(i).getPhone();
				} else {
					mobileList += "," + activity.phoneContacts.get(i).getPhone();
				}
			}
			LogUtil.info(mobileList);
			AbRequestParams params = new AbRequestParams();
			params.put("MobileList", mobileList);
			activity.postToServer(activity.contactMemberUrl,params);
			break;
		case 200:
			// Message 200 comes from PhoneContactMatchTask after it marks registered contacts; it
			// only redraws the existing adapter, so message 100 must have created that adapter
			// first.
			activity.contactAdapter.notifyDataSetChanged();
			break;
		case 1:
			// Message 1 is posted by PhoneContactIndexListener 2000 ms after the last letter
			// touch.
			activity.indexHintView.setVisibility(View.GONE);
			break;
		}
	}

}
