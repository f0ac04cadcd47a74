package com.renvinor.adapter;

import android.view.View;

import com.ab.http.AbRequestParams;
import com.renvinor.util.CommonUtil;

	/**
	 * Refuses a plan by sending PlanId from planId. Status becomes 6 once the server agrees, which
	 * the detail view shows with no buttons.
	 */
	class DisagreePlanClickListener implements View.OnClickListener{
		private final int position;

		DisagreePlanClickListener(PlanDetailAdapter planDetailAdapter, int position) {
            adapter = planDetailAdapter;
            this.position=position;
		}

		@Override
		public void onClick(View v) {
			AbRequestParams params = CommonUtil.buildUserParams(adapter.context);
			params.put("PlanId", adapter.plans.get(position).getPlanId());
			adapter.sendRequest(adapter.refuseUrl,params,adapter.plans.get(position));
		}

		final PlanDetailAdapter adapter;
	}
