/*
 * Lists the locally stored records whose status is "3" in two lists, sorting each into the city
 * list or the clan list by its id. loadGroups must run after initViews, because it wires listeners
 * on the views and reads the database manager that initViews looks up. Each list gets its own
 * adapter over a field filled once in onCreate, and the two lists have different item click
 * listeners. A click on the back button and the hardware Back key both finish the screen.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.UserInfoDbManager;
import com.renvinor.adapter2.ContactAdapter;
import com.renvinor.database.UserInfos;
import com.renvinor.model2.ContactInfo;
import com.renvinor.util.LogUtil;
import com.renvinor.view.MyListView;

import java.util.ArrayList;

public class GroupActivity extends AbActivity implements View.OnClickListener {
	private MyListView cityGroupList;
	private MyListView clanGroupList;
	private UserInfoDbManager dataManager;
	private ContactAdapter cityAdapter;
	private ContactAdapter clanAdapter;
	private TextView titleView;
	private ImageButton backButton;
	/**
	 * Filled only by loadGroups, which runs once per onCreate, so items are not added twice.
	 */
	ArrayList<ContactInfo> cityGroupItems = new ArrayList<ContactInfo>();
	ArrayList<ContactInfo> clanGroupItems = new ArrayList<ContactInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_group);
		initViews();
		loadGroups();
	}

	private void initViews() {
		dataManager = UserInfoDbManager.getInstance();
		backButton = (ImageButton)findViewById(R.id.goback);
		titleView = (TextView)findViewById(R.id.title);
		clanGroupList = (MyListView)findViewById(R.id.clan_group);
		cityGroupList = (MyListView)findViewById(R.id.city_group);
	}
	
	private void loadGroups() {
		backButton.setOnClickListener(this);
		titleView.setText("我的群组");
		cityGroupList.setOnItemClickListener(new GroupItemClickListener(this));
		clanGroupList.setOnItemClickListener(new GroupChatItemClickListener(this));
		// Status is compared as a string here but stored in the ContactInfo as an Integer; every
		// record that passes this check holds "3", so Integer.valueOf never fails below.
		for (UserInfos user : dataManager.getUserInfos()) {
			if ("3".equals(user.getStatus())) {
				// getId() is a Long; appending "" turns it into the string that gets logged.
				LogUtil.info(user.getId() + "");
				// the record with id 10000 goes to the city group list, all others to the clan list
				if (10000L == user.getId().longValue()) {
					// Name, portrait, user id and status are copied; the numeric id that chose the
					// list is not carried into the item.
					ContactInfo item = new ContactInfo();
					item.setUserName(user.getUserName());
					item.setPortrait(user.getPortrait());
					item.setUserId(user.getUserId());
					item.setStatus(Integer.valueOf(user.getStatus()));
					cityGroupItems.add(item);
				} else {
					ContactInfo item = new ContactInfo();
					item.setUserName(user.getUserName());
					item.setPortrait(user.getPortrait());
					item.setUserId(user.getUserId());
					item.setStatus(Integer.valueOf(user.getStatus()));
					clanGroupItems.add(item);
				}
			}
		}
		// Adapters are created only after both lists are filled, so no change notification is
		// needed afterwards.
		cityAdapter = new ContactAdapter(this, cityGroupItems);
		cityGroupList.setAdapter(cityAdapter);
		clanAdapter = new ContactAdapter(this, clanGroupItems);
		clanGroupList.setAdapter(clanAdapter);
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so every click that reaches here closes
		// the screen.
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GroupActivity.this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
