/*
 * Shows the user's customers in a list so one can be published to a chat, or publishes a new
 * customer typed into a detail form. On start it requests the first page of customers; the reply
 * becomes ClientInfo2 objects with fixed defaults for fields the server does not send, shown
 * through ReleaseClientAdapter. The release button chooses its data by whether the detail form is
 * visible: the form's fields, or the last customer marked selected. A successful publish returns
 * result 1 with a message and tag id, and the add tile returns result 2 with no data.
 */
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

	/**
	 * Used only for the initial customer-list request; release builds fresh parameters each time.
	 */
	private AbRequestParams requestParams;
	// 保存全部客户
	private ArrayList<ClientInfo2> customers;

	private ReleaseClientAdapter clientAdapter;

	AbActivity activity;

	/**
	 * Capped at two fraction digits and used to format the fee typed into the detail form.
	 */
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
		// Scrolls down slightly at start.
		scrollView.smoothScrollTo(0, 20);
		// 返回按钮
		backButton.setOnClickListener(this);

		// 标题可设置
		titleView.setText("客户列表");
		releaseButton.setOnClickListener(this);
		// The detail form starts hidden, so release starts in the branch that sends the selected
		// customer.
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

	private void sendRequest(AbRequestParams params, String url) {
		HttpHelper.sendRequest(activity, url, params,
				new ReleaseClientCallback(ReleaseClientActivity.this, url));
	}

	/**
	 * Takes the response before the URL, the reverse of the other screen's handler, and picks a
	 * branch by comparing the URL. A JSONException is printed and ignored.
	 */
	protected void handleResponse(String responseString, String url) {

		if (url.equals(customerListUrl)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseString);
				Boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(jsonObject,
						"IsSuccess");
				if (isSuccess) {
					// 有内容
					JSONArray jsonArray = JsonFieldHelper.getJsonArray(
							jsonObject, "ObjData");
					customers = new ArrayList<ClientInfo2>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ClientInfo2 client = new ClientInfo2();
						// A missing or wrongly typed field throws and abandons the loop, so no
						// adapter is set for that reply.
						JSONObject jo = (JSONObject) jsonArray.get(i);
						client.setAge(jo.getInt("Age"));
						client.setAssets(jo.getString("Assets"));
						client.setCompanyType(jo.getInt("CompanyType"));
						client.setCredit(jo.getInt("Credit"));
						client.setCustomerId(jo.getString("CustomerId"));
						client.setCustomerName(jo.getString("CustomerName"));
						client.setId(jo.getInt("Id"));
						client.setIndustry(jo.getInt("Industry"));
						client.setLoanMoney(jo.getInt("LoanMoney"));
						client.setLoanMonth(jo.getInt("LoanMonth"));
						client.setPayWay(jo.getInt("PayWay"));
						client.setProfession(jo.getInt("Profession"));
						client.setPublishName(jo.getString("PublishName"));
						client.setSignType(jo.getInt("SignType"));
						client.setSocialInsurance(jo.getInt("SocialInsurance"));
						client.setType(jo.getInt("Type"));
						// The server does not send these values, so each customer starts with fee
						// shown, qualifications shown, an empty remark, fee 0 and not selected.
						client.setIsShowFee(1);
						client.setIsShowQualifications(1);
						client.setRemark("");
						client.setFee(0);
						client.setSelected(false);
						client.setRequirements(jo.getString("Requirements"));

						customers.add(client);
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
		} else if (url.equals(publishUrl)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseString);
				boolean isSuc = JsonFieldHelper.getBooleanOrFalse(jsonObject,
						"IsSuccess");
				if (isSuc) {
					String customerTagId = JsonFieldHelper.getStringOrEmpty(
							jsonObject, "ObjData");
					Intent intent = new Intent(activity,
							ReleaseClientExtendProvider.class);
					// String.valueOf turns a null cache value into the text null, so the message
					// then reads that way.
					String name = String.valueOf(PrefsHelper.getJsonCache(
							activity, "NickName"));
					name += "发布了一个客户";
					intent.putExtra("client", name);
					intent.putExtra("tagId", customerTagId);
					// Result 1 with the message and tag id tells the caller a customer was
					// published.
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
		// Result 2 carries no extras and finishes without the exit animation used elsewhere.
		case R.id.rl_add:
			Intent intent = new Intent(activity, ReleaseClientExtendProvider.class);
			setResult(2, intent);
			finish();
			break;
		case R.id.rl_show_listview:
			// Returns to the list: the add tile and list show, and the detail form and this tile
			// hide.
			addLayout.setVisibility(View.VISIBLE);
			addDetailLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			break;
		case R.id.release:
			AbRequestParams params = CommonUtil.buildUserParams(activity);
			// The new-customer branch sends Type 1, an empty Id, SignType 0 and Sex 0, with remark
			// and qualifications trimmed.
			if (addDetailLayout.getVisibility() == View.VISIBLE) {
				params.put("Type", 1);
				params.put("PublishName",
						PrefsHelper.getJsonCache(activity, "NickName"));
				params.put("Name", nameEdit.getText().toString());
				params.put("Id", "");
				params.put("LoanMoney", loanMoneyEdit.getText().toString());
				params.put("SignType", 0);
				params.put("IsShowQualifications", 1);
				// With the checkbox on, the normalized rate is sent formatted to at most two
				// decimals, so 1.256 goes as 1.26. With it off, IsShowFee is 2 and Fee is empty.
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
				ClientInfo2 client = null;
				// The loop keeps the last selected customer, so if items 0 and 2 are both
				// selected, item 2 is sent; if none is selected, a toast asks for one.
				if (customers != null) {
					for (int i = 0; i < customers.size(); i++) {
						client = customers.get(i).isSelected() ? customers.get(i) : client;
					}
				}
				if (client == null) {
					AbToastUtil.showToast(activity, "请选择客户");
					return;
				}
				// Apart from the defaults set when the list loaded, every value comes straight
				// from the list reply.
				params.put("Type", client.getType());
				params.put("Name", client.getCustomerName());
				params.put("Id", client.getId());
				params.put("LoanMoney", client.getLoanMoney());
				params.put("SignType", client.getSignType());
				params.put("IsShowFee", client.getIsShowFee());
				params.put("IsShowQualifications", client.getIsShowQualifications());
				params.put("Fee", client.getFee());
				params.put("Remark", client.getRemark().trim());
				params.put("Requirements", client.getRequirements());

				params.put("LoanMonth", client.getLoanMonth());
				params.put("Industry", client.getIndustry());
				params.put("Profession", client.getProfession());
				params.put("CompanyType", client.getCompanyType());
				params.put("Assets", client.getAssets());
				params.put("Credit", client.getCredit());
				params.put("Age", client.getAge());
				params.put("SocialInsurance", client.getSocialInsurance());
				params.put("PayWay", client.getPayWay());
				sendRequest(params, publishUrl);
			}
			break;
		}
	}

	/**
	 * Back finishes with the exit animation and consumes the key; other keys go to the superclass.
	 */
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
