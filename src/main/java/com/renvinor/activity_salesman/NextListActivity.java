/*
 * Shows a list screen for a loan. It reads an int LoanId from the launching intent (0 if absent)
 * and sets up a ZrcListView through ListViewHelper. The list is bound to an adapter over six
 * default-constructed LoanOrder objects, so six rows appear before any reply. It then posts LoanId
 * and PageIndex 1 with the common user parameters, with a response handler that is given this
 * activity. bindViews must run before setupViews, since setupViews uses the views and loanId it
 * assigns. Back, by button or key, closes the screen with an exit animation.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.renvinor.R;
import com.renvinor.adapter2.WorkerListAdapter;
import com.renvinor.model2.LoanOrder;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.view.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class NextListActivity extends AbActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageButton backButton;
	private ZrcListView listView;
	/**
	 * Read in bindViews and sent as the LoanId request parameter; it stays 0 when the intent has
	 * no such extra.
	 */
	private int loanId;
	private List<LoanOrder> items;
	private WorkerListAdapter adapter;
	private AbRequestParams requestParams;
	
	private String shopLoanPushUrl = "https://api.lending.example/KKUser/ShopLoanPushList";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_next_list);
		bindViews();
		setupViews();

	}

	private void setupViews() {
		backButton.setOnClickListener(this);
		ListViewHelper.setupListView(this, listView);
		titleText.setText("下家列表");
		
		items = new ArrayList<LoanOrder>();
		
		// These six default-constructed objects are what the adapter shows until the list contents
		// are replaced.
		items.add(new LoanOrder());
		items.add(new LoanOrder());
		items.add(new LoanOrder());
		items.add(new LoanOrder());
		items.add(new LoanOrder());
		items.add(new LoanOrder());
		adapter = new WorkerListAdapter(NextListActivity.this, items);
		listView.setAdapter(adapter);
		
		//添加默认请求参数
		requestParams = CommonUtil.buildUserParams(NextListActivity.this);
		requestParams.put("LoanId", loanId);
		// Only the first page is requested here.
		requestParams.put("PageIndex", 1);
		postRequest(requestParams, shopLoanPushUrl);
		
	}
	
	private void postRequest(final AbRequestParams requestParams, final String url) {
		HttpHelper.sendRequest(NextListActivity.this, url, requestParams,
				new NextListResponseHandler(NextListActivity.this));
	}

	private void bindViews() {
		// Must run before setupViews, which sends this value in the request.
		loanId = getIntent().getIntExtra("LoanId", 0);
		backButton = (ImageButton) findViewById(R.id.goback);
		titleText = (TextView) findViewById(R.id.title);
		listView = (ZrcListView) findViewById(R.id.zListView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			break;

		default:
			break;
		}

	}

	// 处理用户按键操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key after finishing with the exit animation; other keys
		// go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
