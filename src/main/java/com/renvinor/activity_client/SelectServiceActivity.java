/*
 * Lets the user pick the salesman or terrace service row, then posts the user's parameters to the
 * salesman lookup endpoint. Row 1 requires a typed contact number, which is sent as Mobile; row 2
 * sends an empty Mobile. The reply comes back through SelectServiceCallback to
 * handleSalesManResult, which reads the first salesman from ObjData and opens FindMoneyActivity
 * with that salesman's id and name.
 */
package com.renvinor.activity_client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择服务方式页面
 */
public class SelectServiceActivity extends AbActivity implements
		View.OnClickListener {

	private ImageButton backButton;

	private TextView titleText;
	private Button nextButton;

	private RelativeLayout salesmanLayout, terraceLayout;
	private ImageView salesmanImage, terraceImage;
	private EditText contactEdit;

	/**
	 * Stays 0 until a row is tapped, then becomes 1 for the salesman row or 2 for the terrace row.
	 * With 0, the request goes out with no Mobile entry at all.
	 */
	private int serviceType;

	private String salesManUrl = "https://api.lending.example/KKUser/GetSalesManId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_select_service);
		bindViews();
		setupViews();
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.goback);

		salesmanLayout = (RelativeLayout) findViewById(R.id.rl_salesman);
		terraceLayout = (RelativeLayout) findViewById(R.id.rl_terrace);
		salesmanImage = (ImageView) findViewById(R.id.img_salesman);
		terraceImage = (ImageView) findViewById(R.id.img_terrace);

		contactEdit = (EditText) findViewById(R.id.et_contact);
		nextButton = (Button) findViewById(R.id.next);
	}

	private void setupViews() {
		salesmanLayout.setOnClickListener(this);
		terraceLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		titleText.setText("选择服务方式");

		Intent intent = getIntent();

		if (intent == null) {
			backButton.setVisibility(View.GONE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.rl_salesman:
			serviceType = 1;
			salesmanImage.setImageResource(R.drawable.true_);
			terraceImage.setImageResource(R.drawable.false_);
			break;

		case R.id.rl_terrace:
			serviceType = 2;
			salesmanImage.setImageResource(R.drawable.false_);
			terraceImage.setImageResource(R.drawable.true_);
			break;

		case R.id.next:
			// Base parameters come from CommonUtil.buildUserParams; Mobile is added to them
			// depending on serviceType.
			AbRequestParams params = CommonUtil.buildUserParams(this);

			if (serviceType == 1) {
				// The text is trimmed first, so input made only of spaces counts as empty and
				// stops the request with a toast.
				String mobile = contactEdit.getText().toString().trim();
				if (TextUtils.isEmpty(mobile)) {
					AbToastUtil.showToast(this, "请输入您指定业务员的电话");
					return;
				} else {
					params.put("Mobile", mobile);
				}
			} else if (serviceType == 2) {
				params.put("Mobile", "");
			}

			submitRequest(salesManUrl, params);
			break;
		}
	}

	/**
	 * The callback holds this activity so the success body can be routed back into
	 * handleSalesManResult.
	 */
	private void submitRequest(String url, AbRequestParams params) {
		HttpHelper.sendRequest(this, url, params,
				new SelectServiceCallback(this));
	}

	/**
	 * On IsSuccess, every ObjData object must carry SalesManId and SalesManName, because getInt
	 * and getString throw JSONException on a missing key. That exception is caught and only
	 * printed, so the screen stays put.
	 */
	protected void handleSalesManResult(String content) {
		try {
			JSONObject json = new JSONObject(content);
			boolean isSuccess = JsonFieldHelper
					.getBooleanOrFalse(json, "IsSuccess");
			if (isSuccess) {
				JSONArray dataArray = JsonFieldHelper.getJsonArray(json,
						"ObjData");
				// Every entry is parsed, but only element 0 is passed on, so ObjData must hold at
				// least one entry.
				List<SalesManInfo> salesManList = new ArrayList<SalesManInfo>();
				for (int i = 0; i < dataArray.length(); i++) {
					SalesManInfo salesManInfo = new SalesManInfo();
					JSONObject jsonObject = dataArray.getJSONObject(i);
					salesManInfo.setSalesManId(jsonObject.getInt("SalesManId"));
					salesManInfo.setSalesManName(jsonObject
							.getString("SalesManName"));
					salesManList.add(salesManInfo);
				}

				Intent intent = new Intent(this, FindMoneyActivity.class);
				// The id goes out as a String extra, so SalesManId 12 becomes "12" and the
				// receiver has to read it as a string.
				intent.putExtra("SalesManId",
						String.valueOf(salesManList.get(0).getSalesManId()));
				intent.putExtra("SalesManName", salesManList.get(0)
						.getSalesManName());

				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_lift);

			} else {
				// A false IsSuccess toasts the server's Msg and keeps the user on this screen.
				String errorMessage = JsonFieldHelper.getStringOrEmpty(json,
						"Msg");
				AbToastUtil.showToast(this, errorMessage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
