/*
 * Passes a loan on to another user together with a referral commission percentage. The loan id and
 * the target login name arrive as Intent extras. The rate is entered in a text field or chosen
 * from a wheel picker built over a fixed list of percentages. Submit posts LoanId, ToLoginName and
 * Percent to the shop-loan-push endpoint, and PushNextResponseHandler handles the reply.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.WheelPickerFactory;

public class PushNextActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;

	// 推荐佣金
	private EditText rateInput;
	private ImageView rateImage;
	/**
	 * Choices offered by the wheel picker; the steps are uneven, so values such as 11, 13 or 14
	 * are not in the list.
	 */
	private String[] percentages = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "12", "15", "16", "18", "20" };
	
	// 提交
	private Button submitButton;
	
	// 数据
	private int loanId;
	/**
	 * Read from the "tag" extra and sent as ToLoginName.
	 */
	private String loginName;
	
	// 服务器接口
	private String shopLoanPushUrl = "https://api.salesapp.example/KKUser/ShopLoanPush";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setAbContentView(R.layout.push_next_activity);

		// 初始化控件
		initViews();

		// 初始化事件
		initEvents();
	}

	private void initViews() {
	    Intent intent = getIntent();
	    this.loginName = intent.getStringExtra("tag");
	    this.loanId = intent.getIntExtra("loanId", 0);
	    
	    // getIntExtra yields 0 when loanId is absent; in that case, or when the tag extra is
	    // empty, the method returns before any view is bound.
	    if (this.loanId == 0 || AbStrUtil.isEmpty(this.loginName)) return;
	    
		this.backButton = (ImageButton) findViewById(R.id.goback);
		this.titleView = (TextView) findViewById(R.id.title);
		this.rateInput = (EditText) findViewById(R.id.et_rate);
		this.rateImage = (ImageView) findViewById(R.id.img_rate);
		this.submitButton = (Button) findViewById(R.id.submit);
	}

	private void initEvents() {
		// 返回按键
		backButton.setOnClickListener(this);

		titleView.setText("推给下家");

		// 推荐佣金
		rateImage.setOnClickListener(this);

		// 提交
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.img_rate:
			// The picker is built over percentages and is given rateInput as its target field.
			AbDialogUtil.showDialog(WheelPickerFactory.createWheelPicker(PushNextActivity.this, percentages, rateInput));
			break;
		case R.id.submit:
		    submitPush();
			break;
		}
	}
	
	private void submitPush() {
		// Starts from the user parameters built by CommonUtil and adds the loan-push fields.
		AbRequestParams commonParams = CommonUtil.buildUserParams(this);
		
		commonParams.put("LoanId", this.loanId);
		commonParams.put("ToLoginName", this.loginName);
		// Percent is sent as the raw text of the rate field, which may be empty or typed by hand.
		commonParams.put("Percent", this.rateInput.getText().toString());

		// The reply goes to PushNextResponseHandler, which is given this activity.
		HttpHelper.sendRequest(this, this.shopLoanPushUrl, 
				commonParams, new PushNextResponseHandler(this));
	}
	
	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the out_lift animation and consumes the event, like the back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // 结束掉自己
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
