package com.renvinor.adapter;

import android.view.View;

import com.ab.http.AbRequestParams;
import com.renvinor.util.CommonUtil;

	/**
	 * Signs a plan by sending PlanId from planId and SalesManId from userId. Status becomes 2 once
	 * the server agrees, so the redraw shows the call button.
	 */
	class AgreePlanClickListener implements View.OnClickListener{
		private final int position;

		AgreePlanClickListener(PlanDetailAdapter planDetailAdapter, int position) {
            adapter = planDetailAdapter;
            this.position=position;
		}

		@Override
		public void onClick(View v) {
			AbRequestParams params = CommonUtil.buildUserParams(adapter.context);
			params.put("PlanId", adapter.plans.get(position).getPlanId());
			params.put("SalesManId", adapter.plans.get(position).getUserId());
			adapter.sendRequest(adapter.signUrl,params,adapter.plans.get(position));
		}

		final PlanDetailAdapter adapter;
	}
