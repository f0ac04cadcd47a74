/*
 * Collects a customer's name, ID number, mobile, service fee and amount for an agent agreement
 * with the chat partner whose id arrives in the "TargetId" extra. onCreate binds the views and
 * listeners. The confirm button checks that all five fields are filled, then sends them with the
 * user's base parameters to the add-protocol endpoint through HttpHelper. handleResult reads the
 * reply; on success it returns the new agreement id to the caller as the "DealId" extra with
 * result code 1. Every way of leaving the screen uses the same exit animation.
 */
package com.renvinor.activity_chatextends;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.rongyun.chat.AgentDealProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentDealActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private Button okButton;

	private EditText nameEdit;// 姓名
	private EditText cardIdEdit;// 身份证号
	private EditText phoneEdit;// 手机号码
	private EditText serviceFeeEdit;// 服务费用
	private EditText needNumEdit;// 金额
	private String targetId; // 对方id
	AbActivity activity;
	/**
	 * Limited to two fraction digits in initViews and used only to format the service fee before
	 * it is sent.
	 */
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();
	/**
	 * Rebuilt on every confirm press, so values from an earlier press never carry over.
	 */
	private AbRequestParams params;
	private String addProtocolUrl = "https://api.finance-portal.example/KKUser/MediProtocolAdd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_agent_deal);
		initViews();
		setupViews();
	}

	/**
	 * Views are looked up only when an intent exists, and setupViews depends on them being bound
	 * first.
	 */
	private void initViews() {
		activity = this;
		Intent intent = getIntent();
		if (intent != null) {
			targetId = intent.getStringExtra("TargetId");
			numberFormat.setMaximumFractionDigits(2);
			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			okButton = (Button) findViewById(R.id.ok_btn);

			nameEdit = (EditText) findViewById(R.id.name);
			cardIdEdit = (EditText) findViewById(R.id.card_id);
			needNumEdit = (EditText) findViewById(R.id.need_num);
			serviceFeeEdit = (EditText) findViewById(R.id.service_fee);
			phoneEdit = (EditText) findViewById(R.id.phone);
		}
	}

	private void setupViews() {
		backButton.setOnClickListener(this);
		titleView.setText("中介协议");
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goback :
				finish();
				overridePendingTransition(0, R.anim.out_lift);
				break;
			case R.id.ok_btn :
				// Only emptiness is checked, so any non-empty text, including spaces, lets the
				// request go out.
				if (TextUtils.isEmpty(nameEdit.getText().toString())
						|| TextUtils.isEmpty(cardIdEdit.getText().toString())
						|| TextUtils.isEmpty(phoneEdit.getText().toString())
						|| TextUtils.isEmpty(serviceFeeEdit.getText()
								.toString())
						|| TextUtils.isEmpty(needNumEdit.getText().toString())) {
					AbToastUtil.showToast(activity, "请完善信息");
				} else {
					params = CommonUtil.buildUserParams(activity);
					params.put("CustomerId", targetId);
					params.put("CustomerName", nameEdit.getText().toString());
					params.put("CustomerIDNumber", cardIdEdit.getText()
							.toString());
					params.put("CustomerMobile", phoneEdit.getText().toString());
					// Date, signature picture and agreement flag are sent as empty strings and 0,
					// since this screen collects no value for them.
					params.put("Date", "");
					params.put("SignPic", "");
					params.put("IsAgree", 0);
					params.put("SalesManName", PrefsHelper.getJsonCache(activity,
							"NickName"));
					// The fee text goes through CommonUtil.normalizeDecimal, is parsed as a double
					// and reformatted with at most two decimals and the default locale's grouping;
					// in an English locale 1234.5678 is sent as "1,234.57".
					String feeStr = CommonUtil.normalizeDecimal(serviceFeeEdit.getText()
							.toString());
					params.put("ServiceFee", numberFormat.format(Double
							.valueOf(feeStr)));
					// The amount is sent exactly as typed, unlike the fee.
					params.put("Money", needNumEdit.getText().toString());
					postRequest(addProtocolUrl, params);
				}
				break;
			default :
				break;
		}
	}

	private void postRequest(String url, AbRequestParams httpParams) {
		HttpHelper.sendRequest(activity, url, httpParams,
				new AgentDealResponseHandler(this));
	}

	/**
	 * Expects the raw JSON reply text, and reads the "IsSuccess" flag before anything else.
	 */
	protected void handleResult(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
				// ObjData carries the created agreement's id. It is passed back as a string with
				// result code 1, so the caller can tell a newly created agreement from other
				// results.
				int dealId = JsonFieldHelper.getIntOrMinusOne(jsonObject, "ObjData");
				Intent intent = new Intent(activity, AgentDealProvider.class);
				intent.putExtra("DealId", dealId + "");
				setResult(1, intent);
				finish();
				overridePendingTransition(0, R.anim.out_lift);

			} else {
				// On failure the screen stays open so the user can correct the fields and press
				// confirm again.
				AbToastUtil.showToast(activity, "生成失败，请检查是否输入有误");
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON is only printed; the user sees no message and the
			// screen stays open.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the screen the same way as the back button so the animation matches.
		// Returning true stops the default back handling from running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
