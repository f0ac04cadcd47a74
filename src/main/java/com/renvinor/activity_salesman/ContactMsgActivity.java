/*
 * Shows a contact's name and phone number from intent extras and lets the user send an invitation
 * text to that number through SmsManager. loadData fills the views and registers the click
 * listeners only when an intent is present.
 */
package com.renvinor.activity_salesman;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

public class ContactMsgActivity extends AbActivity implements View.OnClickListener{

	private ImageButton backButton;
	private TextView nameView;
	private TextView phoneView;
	private TextView inviteView;
	private TextView titleView;
	
	private String name;
	/**
	 * Destination number for the invitation message, from the "phone" extra.
	 */
	private String phone;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_contact_msg);
		
		initViews();
		loadData();
	}
	
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		nameView = (TextView) findViewById(R.id.name);
		phoneView = (TextView) findViewById(R.id.phone);
		inviteView = (TextView) findViewById(R.id.invite);
	}

	private void loadData(){
		titleView.setText("联络信息");
		
		Intent intent = getIntent();
		if(intent!=null){
			name = intent.getStringExtra("name");
			phone = intent.getStringExtra("phone");
			
			// A missing or empty extra leaves the layout's default text in place.
			if(!TextUtils.isEmpty(name)){
				nameView.setText(name);
			}
			if(!TextUtils.isEmpty(phone)){
				phoneView.setText(phone);
			}
			
			inviteView.setOnClickListener(this);
			backButton.setOnClickListener(this);
		}
	}
	
	@Override public void onClick(View v) {
		switch(v.getId()){
			case R.id.invite:
				//发送邀请短信
				PendingIntent sentPI = PendingIntent.getActivity(this, 0, new Intent("send"), Intent.FLAG_ACTIVITY_NEW_TASK);

				String DELIVERED_SMS_ACTION = "delivered"; // 是否被对方接受  
				Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);  
				PendingIntent backIntent = PendingIntent.getBroadcast(this,0, deliverIntent,Intent.FLAG_ACTIVITY_NEW_TASK);
				
				SmsManager smsManager = SmsManager.getDefault();
				// A null service-centre address uses the default one. A message is sent on every
				// tap, with no confirmation.
				smsManager.sendTextMessage(phone, null, "邀请使用示例金融", sentPI, backIntent); 
				
				break;
			case R.id.goback:
				//返回
				finish();
				overridePendingTransition(0, R.anim.out_lift);
				break;
		}
	}
	
	/**
	 * Back closes the screen with the same exit animation as the back button and consumes the key;
	 * every other key gets the default handling.
	 */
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
