/*
 * Lists the user's collection plans and submits the chosen plan for collection. onCreate binds the
 * views, and setupViews immediately requests the plans from applyForFeeUrl. handleResponse serves
 * both endpoints: it compares the url it receives with each URL field and parses the response for
 * the matching one. Parsed plans go into the shared plans list, which PayListAdapter displays and
 * onClick later scans for an approved entry. A successful applyForPlatFormUrl response opens
 * ApplyCollectionActivity and closes this screen.
 */
package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter.PayListAdapter;
import com.renvinor.model.LoanBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请催收
 */
public class CollectionActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private MyListView listView;
	private ScrollView scrollView;
	private Button collectionButton;
	private ImageView tagView;
	private TextView hintView;
	AbActivity activity;
	PayListAdapter adapter;
	/**
	 * Filled only from the fee response, with every entry starting unapproved. The adapter
	 * receives this same list object. onClick reads each entry's approved flag when the button is
	 * pressed, so no separate selection field is kept.
	 */
	List<LoanBean> plans = new ArrayList<LoanBean>();

	// 收款方案接口
	private String applyForFeeUrl = "https://api.loanapp.example/KKUser/ApplyForFee";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_collection);
		activity = this;// 获取当前Activity的引用

		initViews();
		setupViews();
	}

	/**
	 * 获取布局控件
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		listView = (MyListView) findViewById(R.id.listview);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		collectionButton = (Button) findViewById(R.id.collection);
		hintView = (TextView) findViewById(R.id.hint);
		tagView = (ImageView) findViewById(R.id.tag);
	}

	/**
	 * 控件事件处理
	 */
	private void setupViews() {
		scrollView.smoothScrollTo(0, 20);
		titleView.setText("申请催收");
		backButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);

		AbRequestParams params = CommonUtil.buildUserParams(activity);
		// The request is sent during setup, so plans stays empty until the response arrives.
		// Pressing the collect button before then shows the "no plans" toast.
		submitRequest(applyForFeeUrl, params);

		listView.setOnItemClickListener(new CollectionItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback: // 返回
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		// 会传输当前选中的收款方案的Id
		case R.id.collection: // 去收款
			if (plans.isEmpty()) {
				AbToastUtil.showToast(activity, "暂无收款方案");
			} else {
				AbRequestParams params = null;
				// The loop never breaks, so when several plans are approved, the PlanId of the
				// last one is sent. When none is approved, params stays null.
				for (int i = 0; i < plans.size(); i++) {
					if (plans.get(i).isApproved()) {
						params = CommonUtil.buildUserParams(activity);
						params.put("PlanId", plans.get(i).getPlanId());
					}
				}

				// A null params here means no plan was approved, as distinct from the empty-list
				// case checked above.
				if (params == null) {
					AbToastUtil.showToast(activity, "请选择方案");
				} else {
					submitRequest(applyForPlatFormUrl, params);
				}
			}
			break;
		}
	}

	/**
	 * 立即申请接口
	 */
	private String applyForPlatFormUrl = "https://api.loanapp.example/KKUser/ApplyForPlatForm";

	/**
	 * 提交服务器请求
	 */
	private void submitRequest(final String url, AbRequestParams params) {
		// The url is handed to the callback along with the activity so the response can be matched
		// to its endpoint.
		HttpHelper.sendRequest(activity, url, params, new CollectionCallback(this, url));
	}

	/**
	 * 处理服务端回应
	 */
	protected void handleResponse(String url, String response) {
		// Matching uses equals against the fields, so a response whose url matches neither field
		// is ignored.
		if (url.equals(this.applyForFeeUrl)) {
			try {
				JSONObject obj = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
				if (isSuccess) {

					JSONArray array = JsonFieldHelper.getJsonArray(obj, "ObjData");
					// A missing key throws, which skips the remaining items and the adapter setup.
					for (int i = 0; i < array.length(); i++) {
						LoanBean loanBean = new LoanBean();
						JSONObject object = array.getJSONObject(i);
						loanBean.setBusinessType(object.getString("BusinessType"));
						loanBean.setFee(object.getDouble("PayRate"));
						loanBean.setActualAmount(object.getInt("ActualAmount"));
						loanBean.setTargetAmount(object.getInt("TargetAmount"));
						loanBean.setServiceFee(object.getInt("ServiceFee"));
						loanBean.setCreditPlanner(object.getString("CreditPlanner"));
						loanBean.setSalesMan(object.getString("SalesMan"));
						loanBean.setPlanId(object.getInt("PlanId"));
						// Each plan arrives unselected, so nothing can be submitted until the user
						// marks one.
						loanBean.setApproved(false);
						plans.add(loanBean);
					}

					// The adapter is still attached when the list is empty. Only the hint text
					// changes and the tag image is hidden.
					if (plans.isEmpty()) {
						hintView.setText("暂无收款方案");
						tagView.setVisibility(View.GONE);
					}

					adapter = new PayListAdapter(activity, plans);
					listView.setAdapter(adapter);

				} else {
					String msg = JsonFieldHelper.getStringOrEmpty(obj, "Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(this.applyForPlatFormUrl)) {
			try {
				JSONObject obj = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
				if (isSuccess) {
					startActivity(new Intent(this, ApplyCollectionActivity.class));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
					// finish comes after startActivity, so pressing back in
					// ApplyCollectionActivity does not return to this screen.
					finish();
				} else {
					String msg = JsonFieldHelper.getStringOrEmpty(obj, "Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key gets the same exit animation as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
