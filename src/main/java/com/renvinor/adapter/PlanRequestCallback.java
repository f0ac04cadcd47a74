package com.renvinor.adapter;

import com.ab.c.j;
import com.ab.f.e_2;
import com.ab.f.l;
import com.renvinor.model.OrderItemBean;
import com.renvinor.util.CommonUtil;

	/**
	 * Forwards a request's lifecycle to the adapter. The url is kept so the response reaches the
	 * matching branch, and the plan so it takes its new status only on success.
	 */
	class PlanRequestCallback extends j{
		private final String url;
		private final OrderItemBean plan;

		PlanRequestCallback(PlanDetailAdapter planDetailAdapter, String url, OrderItemBean plan) {
            adapter = planDetailAdapter;
            this.url=url;
            this.plan=plan;
		}

		@Override
		public void b() {
			CommonUtil.showLoadingView(adapter.context);
		}

		@Override
		public void c() {
			e_2.a(adapter.context);
		}

		@Override
		public void a(int i, String content, Throwable throwable) {
			l.a(adapter.context, content);
		}

		@Override
		public void a(int i, String content) {
			// Hands the body over together with the url that was called.
			adapter.handleResponse(url,content,plan);
		}

		final PlanDetailAdapter adapter;
	}
