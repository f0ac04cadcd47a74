/*
 * Shows a payment screen whose cost list comes from two default-constructed LoanBean items shown
 * through CostAdapter; no request is made. After the adapter is set, the list height is recomputed
 * from its rows. Only the back button and the back key close the screen.
 */
package com.renvinor.activity_define_chat;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.adapter2.CostAdapter;
import com.renvinor.model.LoanBean;
import com.renvinor.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClientPaymentActivity extends AbActivity implements View.OnClickListener{
	
	private TextView titleView;
	private ImageButton backButton;
	private ListView listView;
	private Button chargeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_client_payment);
		initViews();
		initData();
	}

	private void initViews(){
		backButton = (ImageButton)findViewById(R.id.goback);
		titleView = (TextView)findViewById(R.id.title);
		listView = (ListView)findViewById(R.id.listview);
		chargeButton = (Button)findViewById(R.id.charge);
	}
	
	private void initData(){
		
		// Both buttons share this activity as their listener, and onClick tells them apart by view
		// id.
		backButton.setOnClickListener(this);
		
		titleView.setText("支付费用");
		chargeButton.setText("付款");
		chargeButton.setOnClickListener(this);
		
		List<LoanBean> lists = new ArrayList<LoanBean>();
		// The two empty beans give the list exactly two rows, whatever data exists elsewhere.
		lists.add(new LoanBean());
		lists.add(new LoanBean());
		CostAdapter adapter = new CostAdapter(this, lists);
		listView.setAdapter(adapter);
		// Called after setAdapter so that the adapter's rows exist when the height is worked out
		// from them.
		CommonUtil.setListViewHeightBasedOnChildren(listView);
	}
	
	@Override
	public void onClick(View v) {
		// Only goback closes the screen; any other id reaches default and does nothing.
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0,R.anim.out_lift);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and closes the screen with out_lift, matching the back button;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,R.anim.out_lift);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
