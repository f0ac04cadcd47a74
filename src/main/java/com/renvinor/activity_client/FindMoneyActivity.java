/*
 * Collects a loan applicant's answers through rows of a form and submits them as one order
 * request. Each row opens a picker activity, and the label that comes back is shown in a TextView.
 * The TextViews are the only store of answers: on submit their text is read back, mostly converted
 * to codes, and sent. The salesman id and name are read from the launching Intent during setup and
 * reused three times: in the friend-add request, as the order's SalesManId, and for the private
 * chat opened on a successful reply. onCreate must run findViews before setupViews, because
 * setupViews dereferences the views it finds.
 */
package com.renvinor.activity_client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_need.AgeActivity;
import com.renvinor.activity_need.CreditActivity;
import com.renvinor.activity_need.FundActivity;
import com.renvinor.activity_need.InsuranceActivity;
import com.renvinor.activity_need.PayWayActivity;
import com.renvinor.activity_need.ProfessionActivity;
import com.renvinor.activity_need.PropertyActivity;
import com.renvinor.activity_need.TradeActivity;
import com.renvinor.activity_need.TypeActivity;
import com.renvinor.activity_need.WagesActivity;
import com.renvinor.activity_need.YouNeedActivity;
import com.renvinor.dict.EmployerType;
import com.renvinor.dict.CreditRecord;
import com.renvinor.dict.Industry;
import com.renvinor.dict.Occupation;
import com.renvinor.dict.RepaymentMethod;
import com.renvinor.dict.SalaryRange;
import com.renvinor.dict.SocialInsuranceStatus;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.PrefsHelper;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

public class FindMoneyActivity extends AbActivity implements View.OnClickListener {

	private LinearLayout youNeedLayout; // 您需要
	private LinearLayout industryLayout;// 行业
	private LinearLayout professionLayout;// 职业
	private LinearLayout typeLayout;// 公司类型
	private LinearLayout propertyLayout;// 资产情况
	private LinearLayout creditLayout;// 信用记录
	private LinearLayout moneyLayout;// 所需金额
	private LinearLayout nullahLayout;// 月收入
	private LinearLayout ageLayout;// 年龄
	private LinearLayout payWayLayout;// 还款方式
	private LinearLayout insuranceLayout;// 社保
	/**
	 * Set only in setupViews. It stays null if the Intent has no SalesManId extra, and that null
	 * is then what both requests and startPrivateChat receive.
	 */
	private String salesManId;// 业务员的Id
	private String salesManName;// 业务员的姓名
	// 生成方案
	private Button createProjectButton;
	// 您想贷款
	private TextView youNeedTv;
	// 行业
	private TextView industryTv;
	// 年龄
	private TextView ageTv;
	// 还款方式
	private TextView payWayTv;
	// 社保状况
	private TextView insuranceTv;
	// 职业
	private TextView professionTv;
	// 公司类型
	private TextView typeTv;
	// 固定资产
	private TextView propertyTv;
	// 信用记录
	private TextView creditTv;
	// 所需金额
	private TextView moneyTv;
	// 月收入范围
	private TextView nullahTv;

	// 返回
	private ImageButton goBack;
	// 标题
	private TextView titleTv;
	/**
	 * Rebuilt from CommonUtil.buildUserParams on every submit tap, so no values carry over from an
	 * earlier submission.
	 */
	private AbRequestParams requestParams;
	// 提交客户找钱信息
	private String customerOrderUrl = "https://api.lending.example/KKUser/CustomerOrder";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局内容
		setAbContentView(R.layout.fragment_find_money);
		findViews();
		setupViews();
	}

	/**
	 * 设置相应的资源和监听器
	 */
	private void setupViews() {
		// A null Intent skips this block and leaves both salesman fields null.
		Intent intent = getIntent();
		if (intent != null) {
			salesManId = intent.getStringExtra("SalesManId");
			salesManName = intent.getStringExtra("SalesManName");
		}
		// The back button is hidden and is never given a click listener in this class.
		goBack.setVisibility(View.INVISIBLE);
		titleTv.setText("生成你的信贷方案");
		// Every row and the submit button share this activity as their listener; onClick tells
		// them apart by view id.
		youNeedLayout.setOnClickListener(this);
		industryLayout.setOnClickListener(this);
		professionLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		propertyLayout.setOnClickListener(this);
		creditLayout.setOnClickListener(this);
		moneyLayout.setOnClickListener(this);
		nullahLayout.setOnClickListener(this);
		createProjectButton.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		payWayLayout.setOnClickListener(this);
		insuranceLayout.setOnClickListener(this);
	}

	/**
	 * 查找需要的控件实例
	 */
	private void findViews() {
		goBack = (ImageButton) findViewById(R.id.goback);
		titleTv = (TextView) findViewById(R.id.title);
		youNeedLayout = (LinearLayout) findViewById(R.id.you_need_ll);
		industryLayout = (LinearLayout) findViewById(R.id.industry_ll);
		professionLayout = (LinearLayout) findViewById(R.id.profession_ll);
		typeLayout = (LinearLayout) findViewById(R.id.type_ll);
		propertyLayout = (LinearLayout) findViewById(R.id.property_ll);
		creditLayout = (LinearLayout) findViewById(R.id.credit_ll);
		moneyLayout = (LinearLayout) findViewById(R.id.money_ll);
		nullahLayout = (LinearLayout) findViewById(R.id.nullah_ll);
		createProjectButton = (Button) findViewById(R.id.create_project);
		youNeedTv = (TextView) findViewById(R.id.you_need_tv);
		industryTv = (TextView) findViewById(R.id.industry_tv);
		professionTv = (TextView) findViewById(R.id.profession_tv);
		typeTv = (TextView) findViewById(R.id.type_tv);
		propertyTv = (TextView) findViewById(R.id.property_tv);
		creditTv = (TextView) findViewById(R.id.credit_tv);
		moneyTv = (TextView) findViewById(R.id.money_tv);
		nullahTv = (TextView) findViewById(R.id.nullah_tv);
		ageLayout = (LinearLayout) findViewById(R.id.age_ll);
		payWayLayout = (LinearLayout) findViewById(R.id.payway_ll);
		insuranceLayout = (LinearLayout) findViewById(R.id.insurance_ll);
		ageTv = (TextView) findViewById(R.id.age_tv);
		payWayTv = (TextView) findViewById(R.id.payway_tv);
		insuranceTv = (TextView) findViewById(R.id.insurance_tv);

	}

	/**
	 *Switch分配每个点击事件响应的内容
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each picker row uses its own request code: money 10, need 20, industry 30, profession
		// 40, type 50, property 60, wages 70, credit 80, age 90, pay way 100, insurance 110. These
		// are the same numbers onActivityResult switches on.
		switch (v.getId()) {
		case R.id.you_need_ll:
			// 跳转到选择Activity 选择“您想要”选项
			intent.setClass(FindMoneyActivity.this, YouNeedActivity.class);
			startActivityForResult(intent, 20);
			// Called right after startActivityForResult so the slide transition applies to this
			// launch.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.industry_ll:
			intent.setClass(FindMoneyActivity.this, TradeActivity.class);
			startActivityForResult(intent, 30);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.profession_ll:
			intent.setClass(FindMoneyActivity.this, ProfessionActivity.class);
			startActivityForResult(intent, 40);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.type_ll:
			intent.setClass(FindMoneyActivity.this, TypeActivity.class);
			startActivityForResult(intent, 50);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.property_ll:
			intent.setClass(FindMoneyActivity.this, PropertyActivity.class);
			startActivityForResult(intent, 60);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.money_ll:
			intent.setClass(FindMoneyActivity.this, FundActivity.class);
			startActivityForResult(intent, 10);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.nullah_ll:
			intent.setClass(FindMoneyActivity.this, WagesActivity.class);
			startActivityForResult(intent, 70);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.payway_ll:
			intent.setClass(FindMoneyActivity.this, PayWayActivity.class);
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.insurance_ll:
			intent.setClass(FindMoneyActivity.this, InsuranceActivity.class);
			startActivityForResult(intent, 110);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.credit_ll:
			intent.setClass(FindMoneyActivity.this, CreditActivity.class);
			startActivityForResult(intent, 80);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.age_ll:
			intent.setClass(FindMoneyActivity.this, AgeActivity.class);
			startActivityForResult(intent, 90);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		case R.id.create_project:
			// The friend-add request goes out first and no callback is passed with it, so the
			// order below is sent whatever its outcome.
			sendFriendAddRequest();
			// The order parameters start from the user parameters built by CommonUtil, and the
			// salesman, city and form answers are added on top.
			requestParams = CommonUtil.buildUserParams(FindMoneyActivity.this);
			requestParams.put("SalesManId", salesManId);
			// The city is read from the JSON cache under key "city", not from this form.
			requestParams.put("City",
					PrefsHelper.getJsonCache(FindMoneyActivity.this, "city"));
			// 所需金额
			requestParams.put("LoanMoney", moneyTv.getText().toString());
			LogUtil.info("LoanMoney = " + moneyTv.getText().toString());
			// The LoanMouth key carries the code of the monthly income range shown in nullahTv.
			requestParams.put("LoanMouth", SalaryRange.codeFromLabel(nullahTv
					.getText().toString()));
			LogUtil.info("LoanMouth = "
					+ SalaryRange.codeFromLabel(nullahTv.getText().toString()));
			// 融资需要
			requestParams.put("Requirement",
					CommonUtil.toPlanIds(youNeedTv.getText().toString()));
			// The LogUtil calls redo each conversion just to log it; they add nothing to the
			// request.
			LogUtil.info("Requirement = "
					+ CommonUtil.toPlanIds(youNeedTv.getText().toString()));
			// 行业
			requestParams.put("Industry",
					Industry.codeFromLabel(industryTv.getText().toString()));
			// 职业
			requestParams
					.put("Profession", Occupation.codeFromLabel(professionTv
							.getText().toString()));
			// 公司类型
			requestParams.put("CompanyType",
					EmployerType.codeFromLabel(typeTv.getText().toString()));
			LogUtil.info("CompanyType = "
					+ EmployerType.codeFromLabel(typeTv.getText().toString()));
			LogUtil.info("Industry = "
					+ Industry.codeFromLabel(industryTv.getText().toString()));
			LogUtil.info("Profession = "
					+ Occupation.codeFromLabel(professionTv.getText()
							.toString()));
			// 资产类别
			requestParams.put("Assets",
					CommonUtil.toCategoryIds(propertyTv.getText().toString()));
			LogUtil.info("Assets = "
					+ CommonUtil.toCategoryIds(propertyTv.getText().toString()));
			// 信用标签
			requestParams.put("Credit",
					CreditRecord.codeFromLabel(creditTv.getText().toString()));
			LogUtil.info("Credit = "
					+ CreditRecord
							.codeFromLabel(creditTv.getText().toString()));
			// 年龄
			requestParams.put("Age", ageTv.getText().toString());
			// 社保情况
			requestParams.put("SocialInsurance", SocialInsuranceStatus
					.codeFromLabel(insuranceTv.getText().toString()));
			// 还款方式
			requestParams.put("PayWay",
					RepaymentMethod.codeFromLabel(payWayTv.getText().toString()));
			// This single POST to customerOrderUrl carries every answer. FindMoneyCallback is
			// handed this activity.
			HttpHelper.sendRequest(FindMoneyActivity.this, customerOrderUrl,
					requestParams, new FindMoneyCallback(
							FindMoneyActivity.this));

			break;
		}

	}

	/**
	 * Used only by sendFriendAddRequest.
	 */
	private String friendAddUrl = "https://api.lending.example/KKUser/FriendAdd";// 添加好友的接口

	/**
	 * Activity 返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When no result Intent comes back, for example when a picker closes without setting one,
		// the whole handler is skipped, including the super call.
		if (data != null) {
			// Chooses the field by resultCode, so the picker's result code decides which label
			// changes. For example, result 30 with extra "industry" sets industryTv, whichever row
			// was tapped.
			switch (resultCode) {
			case 10:
				// 所需金额
				moneyTv.setText(data.getStringExtra("num"));
				break;
			case 20:
				// 融资需要
				youNeedTv.setText(data.getStringExtra("need"));
				break;
			case 30:
				// 行业
				industryTv.setText(data.getStringExtra("industry"));
				break;
			case 40:
				// 职业
				professionTv.setText(data.getStringExtra("profession"));
				break;
			case 50:
				// 公司类型
				typeTv.setText(data.getStringExtra("type"));
				break;
			case 60:
				// 资产情况
				propertyTv.setText(data.getStringExtra("property"));
				break;
			case 70:
				// 月收入
				nullahTv.setText(data.getStringExtra("nullah"));
				break;
			case 80:
				// 信贷记录
				creditTv.setText(data.getStringExtra("tag"));
				break;
			case 90:
				// 年龄
				ageTv.setText(data.getStringExtra("age"));
				break;
			case 100:
				// 还款方式
				payWayTv.setText(data.getStringExtra("payway"));
				break;
			case 110:
				// 社保
				insuranceTv.setText(data.getStringExtra("insurance"));
				break;
			// An unknown code leaves every field as it was but still reaches the super call.
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 选择好业务员后，点击确认 添加业务员为好友
	 */
	private void sendFriendAddRequest() {
		// Starts from the same user parameters as the order and adds FriendType "2" with the
		// salesman as addUserId.
		AbRequestParams params = CommonUtil.buildUserParams(this);
		params.put("FriendType", "2");
		params.put("addUserId", salesManId);
		HttpHelper.sendRequest(FindMoneyActivity.this, friendAddUrl, params);

	}

	/**
	 * 提交找钱信息后的结果处理，成功则开启与业务员的融云会话
	 * 
	 * @param json
	 */
	protected void onCustomerOrderResult(String json) {
		// Malformed JSON lands in the catch, which only prints the stack trace, so the user sees
		// no toast.
		try {
			JSONObject resObj = new JSONObject(json);
			if (JsonFieldHelper.getBooleanOrFalse(resObj, "IsSuccess")) {
				// On success the toast is shown first, then GetFriendService is started, then the
				// chat is opened.
				AbToastUtil.showToast(this, "系统已为您自动分配业务员");
				// 获取好友列表
				startService(new Intent(this, GetFriendService.class));
				// The chat opens only when RongIM.getInstance() returns non-null; otherwise
				// success shows the toast and starts the service, and nothing more.
				if (RongIM.getInstance() != null)
					RongIM.getInstance().startPrivateChat(this, salesManId,
							salesManName);
			} else {
				// On failure the server's Msg is shown as the toast text.
				AbToastUtil.showToast(FindMoneyActivity.this,
						JsonFieldHelper.getStringOrEmpty(resObj, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
