package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.activity.AbActivity;
import com.ab.c.i;
import com.ab.f.l;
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
		a(R.layout.activity_add_loan);
		Button addLoan = (Button) findViewById(R.id.add_loan);
		
		
		
	}

public void addloan(View v){
	i params=CommonUtil.buildUserParams(this);
	
	params.a("ProductId", 1);
	params.a("CustomerMobile", "13333333333");
	params.a("LoanMoney", 10000);
	params.a("LoanMonth", 6);
	params.a("LoanType", 1);
	params.a("City", 1);
	params.a("OrderType", 1);
	params.a("TotalMoney", 0);
	params.a("PayPercent", 10);
	params.a("PayMoney", 1000);
	
	HttpHelper.sendRequest(this, loanUrl, params, new AddLoanCallback(this));
	
}
	protected void showAddResult(String result){
		try {
			JSONObject json=new JSONObject(result);
			boolean isSucess=JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess");
			if(isSucess){
				l.a(this, "添加成功");
			}else{
				String msg=JsonFieldHelper.getStringOrEmpty(json, "Msg");
				l.a(this, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
