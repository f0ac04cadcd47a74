package com.renvinor.activity_salesman;

/**
 * 认证请求回调
 */
class AuthCallback extends com.ab.c.j {

	final AuthActivity authActivity;
	
	/**
	 * 构造函数
	 * @param activity
	 *            Activity传入
	 */
	AuthCallback(AuthActivity activity) {
		this.authActivity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
		com.ab.f.e_2.a(authActivity);
		com.ab.f.l.a(authActivity, content);
	}

	@Override
	public void a(int statusCode, String content) {
		//结果可能成功，可能失败
		com.ab.f.e_2.a(authActivity);

		// The raw body goes to the activity unparsed, so handleUploadResult must cope with both
		// success and failure content.
		authActivity.handleUploadResult(content);
	}
	
	@Override
	public void c() {
	}

}
