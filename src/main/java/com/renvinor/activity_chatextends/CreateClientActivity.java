/*
 * Collects a new customer's name, loan amount, qualifications, needs and optional fee, and posts
 * them with the user's base parameters to the publish endpoint. The server's reply reaches
 * handleResult through CreateClientResponseHandler. On success, handleResult returns an intent
 * with a notice text and the new record id as result 1 and closes the screen; otherwise it shows
 * the server's message.
 */
package com.renvinor.activity_chatextends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.rongyun.chat.ReleaseClientExtendProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * New-customer form of the "甩单" plugin: publishes the customer and returns it as result 1.
 */
public class CreateClientActivity extends AbActivity implements View.OnClickListener {
	private EditText nameEdit, loanMoneyEdit, conditionEdit, needEdit, rateEdit;
	private CheckBox isShowFeeCheck;
	/**
	 * Limited to two decimals in onCreate; the formatter follows the default locale, so it may
	 * also add grouping separators, turning 1234.567 into 1,234.57 for example.
	 */
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();
	private String publishUrl = "https://api.loanbroker.example/KKUser/CustomerPublish";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_create_client);
		numberFormat.setMaximumFractionDigits(2);
		((TextView) findViewById(R.id.title)).setText("新建客户");
		nameEdit = (EditText) findViewById(R.id.et_name);
		loanMoneyEdit = (EditText) findViewById(R.id.et_num);
		conditionEdit = (EditText) findViewById(R.id.et_condition);
		needEdit = (EditText) findViewById(R.id.et_need);
		rateEdit = (EditText) findViewById(R.id.rate);
		isShowFeeCheck = (CheckBox) findViewById(R.id.isshow_fee);
		findViewById(R.id.goback).setOnClickListener(this);
		findViewById(R.id.release).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.goback) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return;
		}
		// The back button returns earlier, so any other registered click, which can only be the
		// publish button, sends the form.
		AbRequestParams params = CommonUtil.buildUserParams(this);
		params.put("Type", 1);
		params.put("PublishName", PrefsHelper.getJsonCache(this, "NickName"));
		params.put("Name", nameEdit.getText().toString());
		// An empty Id and fixed Type, SignType, IsShowQualifications and Sex values are sent with
		// every publish.
		params.put("Id", "");
		params.put("LoanMoney", loanMoneyEdit.getText().toString());
		params.put("SignType", 0);
		params.put("IsShowQualifications", 1);
		if (isShowFeeCheck.isChecked()) {
			params.put("IsShowFee", 1);
			// The typed fee is normalised first, then parsed and reformatted, so 3.456 is sent as
			// 3.46.
			String realValue = CommonUtil.normalizeDecimal(rateEdit.getText().toString());
			params.put("Fee", numberFormat.format(Double.valueOf(realValue)));
		} else {
			// An unchecked box sends flag 2 with an empty fee, not 0.
			params.put("IsShowFee", 2);
			params.put("Fee", "");
		}
		params.put("Remark", needEdit.getText().toString().trim());
		params.put("Qualifications", conditionEdit.getText().toString().trim());
		params.put("Requirements", "");
		params.put("Sex", 0);
		HttpHelper.sendRequest(this, publishUrl, params, new CreateClientResponseHandler(this));
	}

	protected void handleResult(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
				// This intent only carries data back to the caller through setResult; it is not
				// started here.
				Intent intent = new Intent(this, ReleaseClientExtendProvider.class);
				intent.putExtra("client", PrefsHelper.getJsonCache(this, "NickName") + "发布了一个客户");
				// ObjData from the reply is passed back as tagId.
				intent.putExtra("tagId", JsonFieldHelper.getStringOrEmpty(jsonObject, "ObjData"));
				setResult(1, intent);
				finish();
				overridePendingTransition(0, R.anim.out_lift);
			} else {
				AbToastUtil.showToast(this, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
