/*
 * Shows the withdrawable balance and default withdrawal account, and leads to the recharge,
 * cash-out and account-management screens. onResume requests MyCount every time the screen
 * appears. parseAccount rebuilds accountList from ObjData and fills the views from its first entry
 * only. The text of setCountView then acts as state: the placeholder "请设置默认账户" sends cash-out to
 * the management screen, and the text is passed on as the "ZFB" extra.
 */
package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model2.AccountInfo;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户
 */
public class MyAccountActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private TextView moneyView;// 可提现金额
	private TextView setCountView;// 默认账户是否已设置
	private Button rechargeButton;// 充值
	private Button cashOutButton;// 提现
	private Button managementButton;// 管理提现账户
	AbActivity activity;

	private String myCountUrl = "https://api.loanapp.example/KKUser/MyCount";// 我的账户接口

	/**
	 * Only the first entry is read. A failed response leaves the list empty while the views keep
	 * their old text, and cash-out then does nothing unless the placeholder is showing.
	 */
	private List<AccountInfo> accountList = new ArrayList<AccountInfo>();// 存放帐户信息的集合容器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_my_account);
		initViews();
		setupListeners();
	}

	/**
	 * 初始化变量和控件
	 */
	private void initViews() {
		activity = this;// 获取当前Activity的引用
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		moneyView = (TextView) findViewById(R.id.money);
		rechargeButton = (Button) findViewById(R.id.recharge);
		cashOutButton = (Button) findViewById(R.id.cash_out);
		managementButton = (Button) findViewById(R.id.management);
		setCountView = (TextView) findViewById(R.id.set_count);
	}

	/**
	 * 设置控件属性及绑定点击事件监听器
	 */
	private void setupListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("我的帐户");
		rechargeButton.setOnClickListener(this);
		cashOutButton.setOnClickListener(this);
		managementButton.setOnClickListener(this);

	}

	private void requestAccount(AbRequestParams params, String myCountUrl) {

		HttpHelper.sendRequest(activity, myCountUrl, params, new MyAccountCallback(this));
	}

	/**
	 * 解析提现帐户信息
	 * 
	 * @param response
	 */
	protected void parseAccount(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			// The list is cleared before the IsSuccess check, so a failure response also empties
			// it.
			accountList.clear();
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
			if (isSuccess) {
				JSONArray array = JsonFieldHelper.getJsonArray(obj, "ObjData");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					AccountInfo info = new AccountInfo();
					info.setTotalMoney(object.getInt("TotalMoney"));
					info.setZfbAccount(object.getString("ZFBCount"));
					info.setFlag(object.getBoolean("Flag"));
					info.setRate(object.getDouble("Rate"));
					accountList.add(info);
				}
				LogUtil.info("2");

				if (accountList.isEmpty()) {
					moneyView.setText("￥：0");
					setCountView.setText("请设置默认账户");
				} else {
					// Example: TotalMoney 150 is shown as "￥：150".
					AccountInfo info = accountList.get(0);
					moneyView.setText("￥：" + info.getTotalMoney());
					// An empty ZFBCount shows the placeholder, which both the cash-out branch and
					// ManagementAcountActivity compare against.
					if (TextUtils.isEmpty(info.getZfbAccount())) {
						setCountView.setText("请设置默认账户");
					} else {
						setCountView.setText(info.getZfbAccount());
					}

					LogUtil.info("3");
				}

			} else {
				String msg = JsonFieldHelper.getStringOrEmpty(obj, "Msg");
				AbToastUtil.showToast(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 当从其他界面返回的时候刷新账户数据
	@Override
	protected void onResume() {
		super.onPause();
		LogUtil.info("onresume");
		// onResume also runs after onCreate, so this is the only place the account is loaded, both
		// on first display and after returning from bind, unbind or cash-out.
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		requestAccount(params, myCountUrl);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		// 充值
		case R.id.recharge:
			intent.setClass(activity, RechargeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		// 提现
		case R.id.cash_out:
			// No account is set, so the user is sent to bind one first, with the placeholder
			// passed as "ZFB".
			if ("请设置默认账户".equals(setCountView.getText().toString())) {
				AbToastUtil.showToast(activity, "请设置默认账户");// 如果提现信息未填写，则不能进行下一步。
				intent.setClass(activity, ManagementAcountActivity.class);
				intent.putExtra("ZFB", setCountView.getText().toString());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			} else if (!accountList.isEmpty()) {
				intent.setClass(activity, CashoutActivity.class);
				intent.putExtra("ZFB", setCountView.getText().toString());
				intent.putExtra("Balance", accountList.get(0).getTotalMoney());
				intent.putExtra("Flag", accountList.get(0).getFlag());
				intent.putExtra("Rate", accountList.get(0).getRate());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			}
			break;
		// 管理提现账户
		case R.id.management:
			intent.setClass(activity, ManagementAcountActivity.class);
			intent.putExtra("ZFB", setCountView.getText().toString());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		}

	}

	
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
