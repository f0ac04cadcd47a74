/*
 * Lists the user's locally stored friends as checkable rows and, when 发送 is pressed, opens a
 * private chat with each ticked friend. initViews initializes UserInfoDbManager and keeps its
 * instance, and initData then reads from it. initData copies each stored user, except those with
 * status "3", into the friends list that both the adapter and the send handler read. Item clicks
 * go to MyFriendItemClickListener, built with this activity.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.UserInfoDbManager;
import com.renvinor.adapter2.FriendListAdapter;
import com.renvinor.database.UserInfos;
import com.renvinor.model2.CheckableItem;
import com.renvinor.util.CommonUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends AbActivity implements View.OnClickListener{
	private ImageButton backButton;
	private TextView titleView,sendTextView;
	private ListView listView;
	
	private UserInfoDbManager friendManager;
	
	FriendListAdapter friendAdapter;
	
	/**
	 * Shared by FriendListAdapter and the send branch of onClick. The checked flag on each item
	 * decides who gets a chat.
	 */
	List<CheckableItem> friends= new ArrayList<CheckableItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_my_friend);
		initViews();
		initData();
	}	
	
	private void initViews() {
		// init runs with this activity each time the screen is created, before getInstance is
		// read.
		UserInfoDbManager.init(this);
		friendManager=UserInfoDbManager.getInstance();
		backButton=(ImageButton) findViewById(R.id.goback);
		titleView=(TextView) findViewById(R.id.title);
		sendTextView=(TextView) findViewById(R.id.right_tag);
		listView=(ListView) findViewById(R.id.listview);
		
	}

	private void initData() {
		backButton.setOnClickListener(this);
		titleView.setText("我的好友");
		sendTextView.setText("发送");
		sendTextView.setOnClickListener(this);
		
		List<UserInfos> userInfoLists = friendManager.getUserInfos();
		for (UserInfos userInfo: userInfoLists) {
			// Users whose status is "3" are left out. Calling equals on the literal means a null
			// status is kept rather than throwing.
			if (!"3".equals(userInfo.getStatus())) {
				CheckableItem item=new CheckableItem();
				// Every row starts unchecked, so pressing send straight away opens no chat.
				item.setChecked(false);
				item.setPic(userInfo.getPortrait());
				item.setNickName(userInfo.getUserName());
				item.setUserId(userInfo.getUserId());
				friends.add(item);
			}
		}
		friendAdapter = new FriendListAdapter(this, friends);
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(new MyFriendItemClickListener(this));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
			
		case R.id.right_tag:
			// Rapid repeat taps are ignored, so one press does not start the chats twice.
			if (!CommonUtil.isRapidClick()) {
				for (CheckableItem item : friends) {
					// Each checked friend gets its own startPrivateChat call, in list order: with
					// three ticked, three chats are started one after another. None start if the
					// IM instance is null.
					if (item.isChecked()) {
						if (RongIM.getInstance() != null) {
							RongIM.getInstance().startPrivateChat(this,item.getUserId(),item.getNickName());
							overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
						}
					}
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same exit as the back button; returning true keeps the default back handling from
		// running as well.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
