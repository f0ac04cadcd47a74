/*
 * Handles the reply to AddProductActivity's add-product request, showing the loading view at start
 * and removing the dialog at finish. When IsSuccess is true it toasts, sets a result and closes
 * the screen; otherwise it toasts the server's Msg text. Failures are ignored here.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加产品回调
 */
class AddProductCallback extends ResponseHandler {

	final AddProductActivity productActivity;
	
	/**
	 * 构造函数
	 * @param productActivity 添加产品Activity
	 */
	AddProductCallback(AddProductActivity productActivity) {
		this.productActivity = productActivity;
	}

	@Override
	public void onStart() {
		CommonUtil.showLoadingView(productActivity);
	}
	
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		JSONObject json;
		try {
			json = new JSONObject(content);
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				AbToastUtil.showToast(productActivity, "添加成功");
				Intent intent = new Intent();
				// Result code 100 with an empty intent is what the calling activity receives,
				// through onActivityResult, as the sign that a product was added.
				productActivity.setResult(100, intent);
				productActivity.finish();
				// 0 means no enter animation; the closing screen leaves with out_lift.
				productActivity.overridePendingTransition(0, R.anim.out_lift);
			} else {
				String msg = JsonFieldHelper.getStringOrEmpty(json, "Msg");
				AbToastUtil.showToast(productActivity, msg);
			}

		} catch (JSONException e) {

			// An unparseable body shows no toast and leaves the screen open.
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(productActivity);
	}

}
