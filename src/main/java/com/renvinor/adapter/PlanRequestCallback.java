package com.renvinor.adapter;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

	/**
	 * Forwards a request's lifecycle to the adapter. The url is kept so the response reaches the
	 * matching branch.
	 */
	class PlanRequestCallback extends j{
		private final String url;

		PlanRequestCallback(PlanDetailAdapter planDetailAdapter, String url) {
            adapter = planDetailAdapter;
            this.url=url;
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

		}

		@Override
		public void a(int i, String content) {
			// Hands the body over together with the url that was called.
			adapter.handleResponse(url,content);
		}

		final PlanDetailAdapter adapter;
	}
