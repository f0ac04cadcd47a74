/*
 * Shows the payment plans available for a chat partner, lets the user pick one from a wheel
 * dialog, and returns the chosen plan as the activity result. onCreate binds the views, then
 * loadData hides the input area and requests the plan list. The response string reaches
 * parseResponse, which fills planList and enables the plan icon. Tapping the icon builds the wheel
 * from the plans' business types, showPlan fills the detail fields for a position, and submitPlan
 * returns the plan at selectedIndex. The scroll view's visibility doubles as the sign that a plan
 * has been shown, and submitPlan checks it before sending.
 */
package com.renvinor.activity_chatextends;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model.LoanBean;
import com.renvinor.rongyun.chat.ChargeProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收取费用
 * 
 */
public class ChargeSalesmanActivity extends AbActivity implements
		View.OnClickListener {
	/**
	 * Set to this instance in initViews, before loadData uses it for the params and the dialog.
	 */
	AbActivity activity;
	/** 获取付款方案列表地址 */
	private String planListUrl = "https://api.loanplatform.example/KKUser/PlanListForCharge";
	/** 方案列表 */
	private List<LoanBean> planList = new ArrayList<LoanBean>();
	/**
	 * Business types in planList order, rebuilt each time the picker opens and handed to the wheel
	 * listener.
	 */
	private String[] planNames;
	/** 选择的方案下标 */
	protected int selectedIndex;
	/** 标题 */
	private TextView titleView;
	/** 收费方案 */
	private TextView planListView;
	/** 类型 */
	private TextView typeView;
	/** 目标金额 */
	private TextView targetNumberView;
	/** 费率 */
	private TextView rateView;
	/** 实际金额 */
	private TextView reallyNumberView;
	/** 服务费 */
	private TextView serviceFeeView;
	/** 提交方案按钮 */
	private Button chargeButton;
	/** 方案选择图标 */
	private ImageView planImageView;
	/** 返回按钮 */
	private ImageButton backButton;
	/** 输入布局 */
	private LinearLayout inputLayout;
	/** 滚动视图 */
	private ScrollView scrollView;
	/**
	 * Partner id from the intent's TargetId extra, sent to the server as OpposeId.
	 */
	private String targetId;

	/**
	 * 功能描述:初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_charge);
		initViews();
		loadData();
	}

	/**
	 * 功能描述:初始化view
	 */
	private void initViews() {
		// 设置软件盘自动隐藏
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		activity = this;
		Intent intent = getIntent();
		if (intent != null) {
			targetId = intent.getStringExtra("TargetId");
			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			chargeButton = (Button) findViewById(R.id.charge);
			planListView = (TextView) findViewById(R.id.plan_list);
			planImageView = (ImageView) findViewById(R.id.img_plan);
			// 滚动视图加载显示区域
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			typeView = (TextView) findViewById(R.id.tv_type);
			targetNumberView = (TextView) findViewById(R.id.target_number);
			rateView = (TextView) findViewById(R.id.rate);
			reallyNumberView = (TextView) findViewById(R.id.really_number);
			serviceFeeView = (TextView) findViewById(R.id.service_fee);
			inputLayout = (LinearLayout) findViewById(R.id.ll_input);
		}
	}

	/**
	 * 从服务器端加载数据
	 */
	private void loadData() {

		// The detail area is scrolled before it holds any content; showPlan is what makes it
		// visible.
		scrollView.smoothScrollTo(0, 20);
		backButton.setOnClickListener(this);
		titleView.setText("收取费用");
		chargeButton.setOnClickListener(this);
		// Hidden here and not shown again anywhere in this class.
		inputLayout.setVisibility(View.GONE);
		chargeButton.setVisibility(View.VISIBLE);
		// The request is the common user params plus OpposeId and ChargeType 1, sent to the plan
		// list address.
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("OpposeId", targetId);
		params.put("ChargeType", 1);
		requestData(planListUrl, params);
	}

	/**
	 * 功能描述:请求数据
	 * 
	 * @param url
	 * @param params
	 */
	private void requestData(String url, AbRequestParams params) {
		// The handler is given this activity; parseResponse and showPlan are protected and have no
		// caller in this class, so code in this package is what invokes them.
		HttpHelper.sendRequest(activity, url, params,
				new ChargeSalesmanResponseHandler(this));
	}

	/**
	 * 功能描述:解析响应数据
	 * 
	 * @param response
	 */
	protected void parseResponse(String response) {
		try {
			JSONObject result = new JSONObject(response);
			// On failure, the server's Msg text replaces the plan label and planList stays empty.
			if (JsonFieldHelper.getBooleanOrFalse(result, "IsSuccess")) {
				JSONArray loanArray = JsonFieldHelper.getJsonArray(result,
						"ObjData");
				for (int i = 0; i < loanArray.length(); i++) {
					JSONObject loanObject = loanArray.getJSONObject(i);
					LoanBean loan = new LoanBean();
					loan.setBusinessType(loanObject.getString("BusinessType"));
					loan.setActualAmount(loanObject.getInt("ActualAmount"));
					// Fee is read as a double while the amounts are ints, so a fee of 2.5 keeps
					// its fraction for showPlan; a missing key throws and stops the parse, leaving
					// only the plans added before it.
					loan.setFee(loanObject.getDouble("Fee"));
					loan.setPlanId(loanObject.getInt("PlanId"));
					loan.setServiceMoney(loanObject.getInt("ServiceMoney"));
					loan.setTargetAmount(loanObject.getInt("TargetAmount"));
					// Name is kept apart from BusinessType: the wheel lists business types, but
					// submitPlan returns Name.
					loan.setName(loanObject.getString("Name"));
					planList.add(loan);
				}
				// The icon listener is attached only when plans exist, so an empty list leaves the
				// icon inert and the label explaining why.
				if (planList.isEmpty()) {
					planListView.setText("没有可用的付款方案");
				} else {
					planListView.setText("点击选择方案");
					planImageView.setOnClickListener(this);
				}
			} else {
				planListView
						.setText(JsonFieldHelper.getStringOrEmpty(result, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述:显示方案
	 * 
	 * @param dataList
	 */
	private void showPlanPicker(List<LoanBean> dataList) {
		if (dataList == null || dataList.isEmpty()) {
			return;
		}  
		List<String> nameList = new ArrayList<String>();
		// Names are taken in planList order, so wheel position i refers to planList.get(i).
		for (int i = 0; i < dataList.size(); i++) {
			nameList.add(dataList.get(i).getBusinessType());
		}
		planNames = nameList.toArray(new String[nameList.size()]);
		showWheel(planNames, planListView);
	}

	/**
	 * 功能描述:显示选择框
	 * 
	 * @param array
	 * @param target
	 */
	private void showWheel(String[] array, TextView target) {
		if (array == null || array.length == 0) {
			return;
		}
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.wheel_select, null);
		WheelView wheelView = (WheelView) contentView
				.findViewById(R.id.id_wheel);
		Button okButton = (Button) contentView.findViewById(R.id.ok_select);
		// Seven rows are visible at once, however many plans there are.
		wheelView.setVisibleItems(7);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				activity, array);
		wheelView.setViewAdapter(adapter);
		// The OK button's listener is built with this activity, the wheel, the label, the names
		// and the dialog view.
		okButton.setOnClickListener(new ChargeSalesmanWheelClickListener(this,
				wheelView, target, array, contentView));
		AbDialogUtil.showDialog(contentView);
	}

	/**
	 * 功能描述:显示所选方案
	 * 
	 * @param position
	 */
	protected void showPlan(int position) {
		// Making the scroll view visible is what lets submitPlan proceed; position must be a valid
		// planList index, or get throws.
		scrollView.setVisibility(View.VISIBLE);
		LoanBean plan = planList.get(position);
		typeView.setText(plan.getBusinessType());
		// Amounts get a 元 suffix and the rate a %, e.g. target 50000 and rate 2.5 show "50000元" and
		// "2.5%". The service fee is shown without a unit.
		targetNumberView.setText(new StringBuilder(String.valueOf(plan
				.getTargetAmount())).append("元").toString());
		rateView.setText(new StringBuilder(String.valueOf(plan.getFee()))
				.append("%").toString());
		reallyNumberView.setText(new StringBuilder(String.valueOf(plan
				.getActualAmount())).append("元").toString());
		serviceFeeView.setText(new StringBuilder(String.valueOf(plan
				.getServiceMoney())).toString());
	}

	/**
	 * 功能描述:点击监听
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback: // 返回
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		// The image gets this listener only after a non-empty plan list was parsed.
		case R.id.img_plan: // 显示收费方案
			showPlanPicker(planList);
			break;
		case R.id.charge: // 提交方案
			if (!CommonUtil.isRapidClick())
				submitPlan();
			break;

		default:
			break;
		}
	}

	/**
	 * 功能描述:提交所选方案
	 */
	private void submitPlan() {
		// The empty check comes first, so the user learns that no plan exists rather than being
		// asked to choose one.
		if (planList.isEmpty()) {
			AbToastUtil.showToast(activity, "没有可用的支付方案");
			return;
		}
		if (scrollView.getVisibility() != View.VISIBLE) {
			AbToastUtil.showToast(activity, "请选择您要支付的方案");
			return;
		}
		Intent intent = new Intent(activity, ChargeProvider.class);
		// The plan at selectedIndex is returned; this class never assigns selectedIndex, so it is
		// 0 unless other code in the package sets it.
		intent.putExtra(
				"PlanId",
				new StringBuilder(String.valueOf(planList.get(selectedIndex)
						.getPlanId())).toString());
		intent.putExtra("Name", planList.get(selectedIndex).getName());
		// Result code 1 carries PlanId as a string and the plan's Name back to the starting
		// activity.
		setResult(1, intent);// 设置返回数据
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}

	/**
	 * 功能描述:安卓系统按键事件
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same exit animation as the on-screen back button
		// and is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
