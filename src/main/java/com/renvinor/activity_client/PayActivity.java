/*
 * Shows the pay screen. It fills the list with two blank LoanBean rows through PayListAdapter and
 * sizes the ListView to fit them. Taps on the two payment rows switch which image shows the
 * selected drawable. The detail text opens PactActivity. Both the back button and the hardware
 * back key close the screen with the out_lift animation.
 */
package com.renvinor.activity_client;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.adapter.PayListAdapter;
import com.renvinor.model.LoanBean;
import com.renvinor.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 付费页面
 */
public class PayActivity extends AbActivity implements View.OnClickListener {

	private ListView listView;
	private ImageButton backButton;
	private ScrollView scrollView;

	private TextView titleText, numberText, detailText;
	private RelativeLayout zhifubaoLayout, weixinLayout;
	private ImageView zhifubaoImage, weixinImage;

	private Button payButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_pay);
		bindViews();
		// setupViews uses the fields bound by bindViews, so the two calls must stay in this order.
		setupViews();
	}

	private void bindViews() {
		numberText = (TextView) findViewById(R.id.number);
		detailText = (TextView) findViewById(R.id.detail);

		listView = (ListView) findViewById(R.id.listview);

		zhifubaoLayout = (RelativeLayout) findViewById(R.id.rl_zhifubao);
		zhifubaoImage = (ImageView) findViewById(R.id.img_zhifubao);
		weixinLayout = (RelativeLayout) findViewById(R.id.rl_weixin);
		weixinImage = (ImageView) findViewById(R.id.img_weixin);

		backButton = (ImageButton) findViewById(R.id.goback);
		titleText = (TextView) findViewById(R.id.title);
		payButton = (Button) findViewById(R.id.pay);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
	}

	private void setupViews() {

		// Starts the scroll view 20 pixels down from the top.
		scrollView.smoothScrollTo(0, 20);

		titleText.setText("付费");
		backButton.setOnClickListener(this);
		zhifubaoLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		detailText.setOnClickListener(this);

		// Two default-constructed beans, so the adapter always shows exactly two rows here.
		List<LoanBean> loanList = new ArrayList<LoanBean>();
		loanList.add(new LoanBean());
		loanList.add(new LoanBean());

		PayListAdapter adapter = new PayListAdapter(this, loanList);
		listView.setAdapter(adapter);
		// Called after setAdapter, so the rows it measures already exist.
		CommonUtil.setListViewHeightBasedOnChildren(listView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		// The choice is shown only through the two images; no field records which payment row was
		// picked.
		case R.id.rl_zhifubao:
			zhifubaoImage.setImageResource(R.drawable.true_);
			weixinImage.setImageResource(R.drawable.false_);
			break;
		case R.id.rl_weixin:
			zhifubaoImage.setImageResource(R.drawable.false_);
			weixinImage.setImageResource(R.drawable.true_);
			break;
		// Slides the pact screen in from the right while this screen slides out.
		case R.id.detail:
			Intent intent = new Intent(PayActivity.this, PactActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		}
	}

	/**
	 * Handles back the same way as the goback button and returns true so the default back handling
	 * does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
