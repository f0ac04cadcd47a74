package com.renvinor.adapter;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.model.OrderItemBean;
import com.renvinor.util.CommonUtil;

	/**
	 * Forwards a request's lifecycle to the adapter. The url is kept so the response reaches the
	 * matching branch, and the plan so it takes its new status only on success.
	 */
	class PlanRequestCallback extends ResponseHandler{
		private final String url;
		private final OrderItemBean plan;

		PlanRequestCallback(PlanDetailAdapter planDetailAdapter, String url, OrderItemBean plan) {
            adapter = planDetailAdapter;
            this.url=url;
            this.plan=plan;
		}

		@Override
		public void onStart() {
			CommonUtil.showLoadingView(adapter.context);
		}

		@Override
		public void onFinish() {
			AbDialogUtil.removeDialog(adapter.context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable throwable) {
			AbToastUtil.showToast(adapter.context, content);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// Hands the body over together with the url that was called.
			adapter.handleResponse(url,content,plan);
		}

		final PlanDetailAdapter adapter;
	}
