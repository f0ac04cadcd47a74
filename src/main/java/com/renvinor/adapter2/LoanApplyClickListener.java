/*
 * Handles the release button of a LoanListAdapter row: it reads the publish info of the row's
 * ShopLoanItem, copies its fields into request params and hands them to the adapter, which posts
 * them to the customer-publish URL.
 */
package com.renvinor.adapter2;

import android.view.View;

import com.ab.http.AbRequestParams;
import com.renvinor.model2.CustomerPublishInfo;
import com.renvinor.util.CommonUtil;

class LoanApplyClickListener implements View.OnClickListener {
	final LoanListAdapter adapter;
	private final int position;

	LoanApplyClickListener(LoanListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is the one captured when the row was bound, and the item is looked up in
		// the adapter's list at the moment the button is tapped.
		CustomerPublishInfo info = adapter.orders.get(position).getPublishInfo();
		AbRequestParams params = CommonUtil.buildUserParams(adapter.context);
		params.put("Type", info.getType());
		params.put("Name", info.getName());
		params.put("Id", info.getId());
		// The loan amount is concatenated with an empty string so it is sent as text.
		params.put("LoanMoney", info.getLoanMoney() + "");
		params.put("SignType", info.getSignType());
		params.put("IsShowFee", info.getIsShowFee());
		params.put("IsShowQualifications", info.getIsShowQualifications());
		params.put("Fee", info.getFee());
		params.put("Remark", info.getRemark().trim());
		params.put("Requirements", info.getRequirements());
		params.put("LoanMonth", info.getLoanMonth());
		params.put("Industry", info.getIndustry());
		params.put("Profession", info.getProfession());
		params.put("CompanyType", info.getCompanyType());
		params.put("Assets", info.getAssets());
		params.put("Credit", info.getCredit());
		params.put("Age", info.getAge());
		params.put("SocialInsurance", info.getSocialInsurance());
		params.put("PayWay", info.getPayWay());
		
		adapter.sendRequest(params, adapter.customerPublishUrl);
	}
}
