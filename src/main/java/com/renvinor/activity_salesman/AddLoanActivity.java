/*
 * Shows the add-loan screen and, when addloan is called, posts a fixed set of loan fields on top
 * of the user parameters from CommonUtil.buildUserParams to the loan endpoint; AddLoanCallback
 * receives the reply, and showAddResult turns its JSON into a toast.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLoanActivity extends AbActivity {
	private String loanUrl = "https://api.loanapp.example/KKUser/ShopLoanAdd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_add_loan);
		Button addLoan = (Button) findViewById(R.id.add_loan);
		
		
		
	}

/**
 * Takes a View so it can act as a click handler; every value is a constant, so each call submits
 * the same order, where PayMoney 1000 is PayPercent 10 of LoanMoney 10000.
 */
public void addloan(View v){
	AbRequestParams params=CommonUtil.buildUserParams(this);
	
	params.put("ProductId", 1);
	params.put("CustomerMobile", "13333333333");
	params.put("LoanMoney", 10000);
	params.put("LoanMonth", 6);
	params.put("LoanType", 1);
	params.put("City", 1);
	params.put("OrderType", 1);
	params.put("TotalMoney", 0);
	params.put("PayPercent", 10);
	params.put("PayMoney", 1000);
	
	HttpHelper.sendRequest(this, loanUrl, params, new AddLoanCallback(this));
	
}
	/**
	 * A missing IsSuccess counts as failure, and then the server's Msg is shown, or empty text if
	 * absent; malformed JSON is only printed, so the user sees no toast.
	 */
	protected void showAddResult(String result){
		try {
			JSONObject json=new JSONObject(result);
			boolean isSucess=JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess");
			if(isSucess){
				AbToastUtil.showToast(this, "添加成功");
			}else{
				String msg=JsonFieldHelper.getStringOrEmpty(json, "Msg");
				AbToastUtil.showToast(this, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
