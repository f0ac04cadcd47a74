/*
 * Shows a fixed list of two LoanBean rows through CostAdapter and makes no network request. The
 * beans are created empty, so each row shows whatever CostAdapter renders for default values.
 * Back, from either the title-bar button or the key, closes the screen with the same exit
 * animation.
 */
package com.renvinor.activity_define_chat;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

public class RedPacketActivity extends AbActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageButton gobackButton;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_red_packet);
		initViews();
		initData();
	}

	private void initViews() {
		gobackButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.listview);
	}
	private void initData() {
		gobackButton.setOnClickListener(this);
		titleView.setText("");
		List<LoanBean> planList = new ArrayList<LoanBean>();
		planList.add(new LoanBean());
		planList.add(new LoanBean());
		CostAdapter adapter = new CostAdapter(this, planList);
		listView.setAdapter(adapter);
		// The list is sized after the adapter is set, so the measured height covers both rows.
		CommonUtil.setListViewHeightBasedOnChildren(listView);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			this.finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling does not finish the
		// activity a second time.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
