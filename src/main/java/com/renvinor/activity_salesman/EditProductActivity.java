/*
 * Shows a two-field form, checks that both fields are non-blank, and posts them with fixed extra
 * fields to the product-add endpoint. onClick builds requestParams and then calls submitProduct,
 * which hands them to HttpHelper with an EditProductCallback. handleResponse and clearInputs are
 * protected so those helper objects can report the server's answer and reset the form. The back
 * button and the hardware Back key both close the screen with the same exit animation.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProductActivity extends AbActivity implements View.OnClickListener {
	private EditText productNameInput;
	private EditText productDescInput;
	private Button submitButton;
	private TextView titleView;
	private ImageButton backButton;
	/**
	 * Rebuilt on every valid submit, so submitProduct must only run after onClick has filled it.
	 */
	private AbRequestParams requestParams;
	private String productAddUrl = "https://api.app.example/KKUser/ProductAdd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_edit_product);
		initViews();
	}

	private void initViews() {
		productNameInput = (EditText)findViewById(R.id.product_name);
		productDescInput = (EditText)findViewById(R.id.product_desc);
		submitButton = (Button)findViewById(R.id.btn_submit);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("添加产品");
		backButton = (ImageButton)findViewById(R.id.goback);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.btn_submit:
			// Trimming first means input of only spaces counts as empty and is rejected by the
			// check below.
			String name = productNameInput.getText().toString().trim();
			String desc = productDescInput.getText().toString().trim();
			if (AbStrUtil.isEmpty(name) || AbStrUtil.isEmpty(desc)) {
				AbToastUtil.showToast(this, "请输入完整的信息");
			} else {
				// The user params are built first; the puts below add the product fields on top of
				// them.
				requestParams = CommonUtil.buildUserParams(this);
				requestParams.put("BankId", "1");
				requestParams.put("ProductType", "1");
				requestParams.put("Name", name);
				requestParams.put("Descript", desc);
				requestParams.put("Pic", "1");
				submitProduct();
			}
			break;
		default:
			break;
		}
	}

	private void submitProduct() {
		HttpHelper.sendRequest(this, productAddUrl, requestParams, new EditProductCallback(this));
	}

	/**
	 * Expects a JSON object. A missing IsSuccess reads as false and takes the toast branch, while
	 * malformed JSON is only logged and the user sees nothing.
	 */
	protected void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				// Any dialog still shown through AbDialogUtil is removed before the confirmation
				// dialog opens, so the two never overlap.
				AbDialogUtil.removeDialog(EditProductActivity.this);
				AbDialogUtil.showAlertDialog(this, "添加产品", "产品添加成功,是否继续添加?", new EditProductDialogListener(this));
			} else {
				AbToastUtil.showToast(EditProductActivity.this, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties both fields so that after a success the same screen can take another product.
	 */
	protected void clearInputs() {
		productNameInput.setText("");
		productDescInput.setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back so the default handling does not also run; the exit
		// animation matches the back button's.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EditProductActivity.this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
