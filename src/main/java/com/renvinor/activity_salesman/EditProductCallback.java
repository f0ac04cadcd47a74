package com.renvinor.activity_salesman;

import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

class EditProductCallback extends com.ab.c.j {

	final EditProductActivity editProductActivity;
	
	EditProductCallback(EditProductActivity activity) {
		this.editProductActivity = activity;
	}

	@Override
	public void b() {
		CommonUtil.showLoadingView(editProductActivity);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
		// The content string is handed to com.ab.f.l.a unchanged.
		com.ab.f.l.a(editProductActivity, content);
	}

	@Override
	public void a(int statusCode, String content) {
		// The raw body is logged before handleResponse, so it is recorded even if handling fails.
		LogUtil.info(content);

		editProductActivity.handleResponse(content);
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(editProductActivity);
	}

}
