package com.renvinor.activity_chatextends;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.ReleaseClientAdapter;
import com.renvinor.model2.ClientInfo2;
import com.renvinor.rongyun.chat.ReleaseClientExtendProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.MyListView;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseClientActivity extends AbActivity implements
		View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private RelativeLayout addLayout, addDetailLayout, listLayout;
	private MyListView listView;
	private Button releaseButton;
	private ScrollView scrollView;// 滚动控件

	private EditText nameEdit, loanMoneyEdit, conditionEdit, needEdit;
	private CheckBox isShowFeeCheck, selectCheck;
	private EditText rateEdit;

	private AbRequestParams requestParams;
	// 保存全部客户
	private ArrayList<ClientInfo2> customers;

	private ReleaseClientAdapter clientAdapter;

	AbActivity activity;

	private NumberFormat numberFormat = NumberFormat.getNumberInstance();

	// all urls
	private String customerListUrl = "https://api.loanbroker.example/KKUser/CustomerList";
	private String publishUrl = "https://api.loanbroker.example/KKUser/CustomerPublish";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_release_client);
		initViews();
		bindListeners();
	}

	private void initViews() {
		activity = this;
		numberFormat.setMaximumFractionDigits(2);// 设置浮点数小数点后最多保留两位数字
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		// 获取三大主要布局
		addLayout = (RelativeLayout) findViewById(R.id.rl_add);
		addDetailLayout = (RelativeLayout) findViewById(R.id.rl_add_detail);
		listLayout = (RelativeLayout) findViewById(R.id.rl_show_listview);
		listView = (MyListView) findViewById(R.id.listview);
		releaseButton = (Button) findViewById(R.id.release);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		// All edits
		nameEdit = (EditText) findViewById(R.id.et_name);
		conditionEdit = (EditText) findViewById(R.id.et_condition);
		needEdit = (EditText) findViewById(R.id.et_need);
		selectCheck = (CheckBox) findViewById(R.id.select);
		rateEdit = (EditText) findViewById(R.id.rate);
		isShowFeeCheck = (CheckBox) findViewById(R.id.isshow_fee);
		loanMoneyEdit = (EditText) findViewById(R.id.et_num);
	}

	private void bindListeners() {
		scrollView.smoothScrollTo(0, 20);
		// 返回按钮
		backButton.setOnClickListener(this);

		// 标题可设置
		titleView.setText("客户列表");
		releaseButton.setOnClickListener(this);
		addDetailLayout.setVisibility(View.GONE);
		// 新建客户
		addLayout.setOnClickListener(this);
		addDetailLayout.setOnClickListener(this);
		listLayout.setOnClickListener(this);

		// 默认为选中
		selectCheck.setChecked(true);

		requestParams = CommonUtil.buildUserParams(activity);
		requestParams.put("PageIndex", 1);
		sendRequest(requestParams, customerListUrl);

	}

	private void sendRequest(AbRequestParams params, String flag) {
		HttpHelper.sendRequest(activity, flag, params,
				new ReleaseClientCallback(ReleaseClientActivity.this, flag));
	}

	protected void handleResponse(String responseString, String flag) {

		if (flag.equals(customerListUrl)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseString);
				Boolean flag2 = JsonFieldHelper.getBooleanOrFalse(jsonObject,
						"IsSuccess");
				if (flag2) {
					// 有内容
					JSONArray jsonArray = JsonFieldHelper.getJsonArray(
							jsonObject, "ObjData");
					customers = new ArrayList<ClientInfo2>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ClientInfo2 ci = new ClientInfo2();
						JSONObject jo = (JSONObject) jsonArray.get(i);
						ci.setAge(jo.getInt("Age"));
						ci.setAssets(jo.getString("Assets"));
						ci.setCompanyType(jo.getInt("CompanyType"));
						ci.setCredit(jo.getInt("Credit"));
						ci.setCustomerId(jo.getString("CustomerId"));
						ci.setCustomerName(jo.getString("CustomerName"));
						ci.setId(jo.getInt("Id"));
						ci.setIndustry(jo.getInt("Industry"));
						ci.setLoanMoney(jo.getInt("LoanMoney"));
						ci.setLoanMonth(jo.getInt("LoanMonth"));
						ci.setPayWay(jo.getInt("PayWay"));
						ci.setProfession(jo.getInt("Profession"));
						ci.setPublishName(jo.getString("PublishName"));
						ci.setSignType(jo.getInt("SignType"));
						ci.setSocialInsurance(jo.getInt("SocialInsurance"));
						ci.setType(jo.getInt("Type"));
						ci.setIsShowFee(1);
						ci.setIsShowQualifications(1);
						ci.setRemark("");
						ci.setFee(0);
						ci.setSelected(false);
						ci.setRequirements(jo.getString("Requirements"));

						customers.add(ci);
					}
					clientAdapter = new ReleaseClientAdapter(this,
							customers);
					listView.setAdapter(clientAdapter);

				} else {
					AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (flag.equals(publishUrl)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseString);
				boolean isSuc = JsonFieldHelper.getBooleanOrFalse(jsonObject,
						"IsSuccess");
				if (isSuc) {
					String customerTagId = JsonFieldHelper.getStringOrEmpty(
							jsonObject, "ObjData");
					Intent intent = new Intent(activity,
							com.renvinor.rongyun.chat.ReleaseClientExtendProvider.class);
					String name = String.valueOf(PrefsHelper.getJsonCache(
							activity, "NickName"));
					name += "发布了一个客户";
					intent.putExtra("client", name);
					intent.putExtra("tagId", customerTagId);
					setResult(1, intent);
					finish();
					this.overridePendingTransition(0, R.anim.out_lift);
				} else {
					AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.rl_add:
			Intent it = new Intent(activity, ReleaseClientExtendProvider.class);
			setResult(2, it);
			finish();
			break;
		case R.id.rl_show_listview:
			addLayout.setVisibility(View.VISIBLE);
			addDetailLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			break;
		case R.id.release:
			AbRequestParams params = CommonUtil.buildUserParams(activity);
			if (addDetailLayout.getVisibility() == View.VISIBLE) {
				params.put("Type", 1);
				params.put("PublishName",
						PrefsHelper.getJsonCache(activity, "NickName"));
				params.put("Name", nameEdit.getText().toString());
				params.put("Id", "");
				params.put("LoanMoney", loanMoneyEdit.getText().toString());
				params.put("SignType", 0);
				params.put("IsShowQualifications", 1);
				if (isShowFeeCheck.isChecked()) {
					params.put("IsShowFee", 1);
					String realValue = CommonUtil
							.normalizeDecimal(rateEdit.getText().toString());
					params.put("Fee",
							numberFormat.format(Double.valueOf(realValue)));
				} else {
					params.put("IsShowFee", 2);
					params.put("Fee", "");
				}
				params.put("Remark", needEdit.getText().toString().trim());
				params.put("Qualifications", conditionEdit.getText().toString()
						.trim());
				params.put("Requirements", "");
				params.put("Sex", 0);
				sendRequest(params, publishUrl);
			} else {
				// 发布充分信息
				ClientInfo2 ci = null;
				if (customers != null) {
					for (int i = 0; i < customers.size(); i++) {
						ci = customers.get(i).isSelected() ? customers.get(i) : ci;
					}
				}
				if (ci == null) {
					AbToastUtil.showToast(activity, "请选择客户");
					return;
				}
				params.put("Type", ci.getType());
				params.put("Name", ci.getCustomerName());
				params.put("Id", ci.getId());
				params.put("LoanMoney", ci.getLoanMoney());
				params.put("SignType", ci.getSignType());
				params.put("IsShowFee", ci.getIsShowFee());
				params.put("IsShowQualifications", ci.getIsShowQualifications());
				params.put("Fee", ci.getFee());
				params.put("Remark", ci.getRemark().trim());
				params.put("Requirements", ci.getRequirements());

				params.put("LoanMonth", ci.getLoanMonth());
				params.put("Industry", ci.getIndustry());
				params.put("Profession", ci.getProfession());
				params.put("CompanyType", ci.getCompanyType());
				params.put("Assets", ci.getAssets());
				params.put("Credit", ci.getCredit());
				params.put("Age", ci.getAge());
				params.put("SocialInsurance", ci.getSocialInsurance());
				params.put("PayWay", ci.getPayWay());
				sendRequest(params, publishUrl);
			}
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(0, R.anim.out_lift);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
