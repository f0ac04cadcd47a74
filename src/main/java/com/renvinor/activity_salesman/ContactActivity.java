/*
 * Lists the user's friends from the local UserInfoDbManager store in two lists, one for status "1"
 * records and one for status "2" records. initViews initialises the store, finds the views and
 * attaches an item-click listener to each list. loadFriends then copies each matching record into
 * a ContactInfo and gives each list its own ContactAdapter. Everything shown comes from the local
 * store.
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
import com.renvinor.view.MyListView;

import java.util.ArrayList;

public class ContactActivity extends AbActivity implements View.OnClickListener{

	private ImageButton backButton;
	private TextView titleView;
	
	private MyListView clientList;
	private MyListView salesmanList;
	
	private ContactAdapter clientAdapter;
	private ContactAdapter salesmanAdapter;
	
	//请求好友信息地址
	private String friendUrl = "https://api.lending-app.example/KKUser/Friend";
	
	/**
	 * Singleton obtained after UserInfoDbManager.init(this) has run.
	 */
	private UserInfoDbManager friendManager;
	ArrayList<ContactInfo> clients = new ArrayList<ContactInfo>();
	ArrayList<ContactInfo> salesmen = new ArrayList<ContactInfo>();
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_contact);
		
		initViews();
		loadFriends();
	}
	
	private void initViews() {
		// init must come before getInstance so the singleton is set up with this context.
		UserInfoDbManager.init(this);
		friendManager = UserInfoDbManager.getInstance();
		
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		clientList = (MyListView) findViewById(R.id.listview_client);
		salesmanList = (MyListView) findViewById(R.id.listview_salesman);

		clientList.setOnItemClickListener(new ContactItemClickListener(this));
		salesmanList.setOnItemClickListener(new ContactSalesmanItemClickListener(this));
	}
	
	private void loadFriends(){
		backButton.setOnClickListener(this);
		titleView.setText("我的好友");
		
		// Records whose status is neither "1" nor "2", null included, are skipped; calling equals
		// on the literal keeps a null status from throwing.
		for(UserInfos friendInfo:friendManager.getUserInfos()){
			if("1".equals(friendInfo.getStatus())){
				ContactInfo clientInfo = new ContactInfo();
				
				clientInfo.setUserName(friendInfo.getUserName());
				clientInfo.setPortrait(friendInfo.getPortrait());
				clientInfo.setUserId(friendInfo.getId());
				// The status is known to be "1" here, so the integer conversion cannot fail.
				clientInfo.setStatus(Integer.valueOf(friendInfo.getStatus()));
				
				clients.add(clientInfo);
			}else if("2".equals(friendInfo.getStatus())){
				ContactInfo salesmanInfo = new ContactInfo();
				
				salesmanInfo.setUserName(friendInfo.getUserName());
				salesmanInfo.setPortrait(friendInfo.getPortrait());
				salesmanInfo.setUserId(friendInfo.getId());
				salesmanInfo.setStatus(Integer.valueOf(friendInfo.getStatus()));
				
				salesmen.add(salesmanInfo);
			}
		}
		
		// The adapters are built after both lists are filled, so no change notification is needed.
		clientAdapter = new ContactAdapter(ContactActivity.this, clients);
		clientList.setAdapter(clientAdapter);
		
		salesmanAdapter = new ContactAdapter(ContactActivity.this, salesmen);
		salesmanList.setAdapter(salesmanAdapter);
	}
	
	/**
	 * Only the back button registers this listener, so any click closes the screen.
	 */
	@Override public void onClick(View v) {
		//返回
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result = false;
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
            	finish();
    			overridePendingTransition(0, R.anim.out_lift);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
