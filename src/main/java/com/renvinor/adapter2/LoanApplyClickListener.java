package com.renvinor.adapter2;

import android.view.View;

import com.renvinor.model2.CustomerPublishInfo;
import com.renvinor.util.CommonUtil;

/**
 * Publishes the customer for one row to customerPublishUrl, using that row's publish info.
 */
class LoanApplyClickListener implements View.OnClickListener {
	final LoanListAdapter adapter;
	private final int position;

	LoanApplyClickListener(LoanListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The row is looked up by position only when the button is clicked.
		CustomerPublishInfo info = adapter.orders.get(position).getPublishInfo();
		// Starts from the user parameters built by CommonUtil, then adds the customer fields
		// below.
		com.ab.c.i params = CommonUtil.buildUserParams(adapter.context);
		params.a("Type", info.getType());
		params.a("Name", info.getName());
		params.a("Id", info.getId());
		// Adding "" turns the loan amount into text.
		params.a("LoanMoney", info.getLoanMoney() + "");
		params.a("SignType", info.getSignType());
		params.a("IsShowFee", info.getIsShowFee());
		params.a("IsShowQualifications", info.getIsShowQualifications());
		params.a("Fee", info.getFee());
		// getRemark() must not be null, because trim() is called on it.
		params.a("Remark", info.getRemark().trim());
		params.a("Requirements", info.getRequirements());
		params.a("LoanMonth", info.getLoanMonth());
		params.a("Industry", info.getIndustry());
		params.a("Profession", info.getProfession());
		params.a("CompanyType", info.getCompanyType());
		params.a("Assets", info.getAssets());
		params.a("Credit", info.getCredit());
		params.a("Age", info.getAge());
		params.a("SocialInsurance", info.getSocialInsurance());
		params.a("PayWay", info.getPayWay());
		
		adapter.sendRequest(params, adapter.customerPublishUrl);
	}
}
