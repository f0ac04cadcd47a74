/*
 * Shows the details of one published customer, fetched by the id in the tagId extra. onCreate
 * binds the views, hides the send-message button and posts the id as PublishCustomerId.
 * ClientMsgCallback passes the reply to handleResponse, which parses every record into customers
 * but fills the views from the first one only. Numeric codes are turned into display labels by the
 * dict classes and CommonUtil, and both the back button and the back key close the screen.
 */
package com.renvinor.activity_define_chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.dict.CreditRecord;
import com.renvinor.dict.EmployerType;
import com.renvinor.dict.Industry;
import com.renvinor.dict.Occupation;
import com.renvinor.dict.RepaymentMethod;
import com.renvinor.dict.SalaryRange;
import com.renvinor.dict.SocialInsuranceStatus;
import com.renvinor.model2.Customer;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientMsgActivity extends AbActivity implements View.OnClickListener {

	/**
	 * Taken from the tagId extra and sent as PublishCustomerId.
	 */
	private String customerId;
	
	private TextView titleView;
	private TextView nameView;
	private TextView dateView;
	private TextView timeView;
	private TextView loanTypeView;
	private TextView numView;
	private TextView ageView;
	private TextView cityView;
	private TextView industryView;
	private TextView professionView;
	private TextView typeView;
	private TextView propertyView;
	private TextView incomeView;
	private TextView payWayView;
	private TextView insuranceView;
	private TextView creditView;
	private TextView remarkView;
	private TextView signView;
	private TextView publishNameView;
	
	private ImageButton backButton;
	private ImageView headImage;
	private ImageView sexImage;
	
	private Button sendMsgButton;
	
	private AbRequestParams requestParams;
	AbActivity activity;
	
	private String customerRequestUrl = "https://api.loanservice.example/KKUser/CustomerRequest";
	
	/**
	 * Records are only ever appended and never cleared, and the display always reads index 0, so a
	 * repeated reply would still show the first customer.
	 */
	private List<Customer> customers = new ArrayList<Customer>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_order_detail);
		initViews();
		initData();
	}
	
	/**
	 * Views are bound only when an intent is present, and initData uses them without a null check.
	 */
	private void initViews(){
		activity = this;
		Intent intent = getIntent();
		if(intent != null) {
			customerId = intent.getStringExtra("tagId");
			
			titleView = (TextView)findViewById(R.id.title);
			nameView = (TextView)findViewById(R.id.name);
			dateView = (TextView)findViewById(R.id.date);
			timeView = (TextView)findViewById(R.id.time);
			loanTypeView = (TextView)findViewById(R.id.load_type);
			numView = (TextView)findViewById(R.id.num);
			ageView = (TextView)findViewById(R.id.age);
			cityView = (TextView)findViewById(R.id.city);
			industryView = (TextView)findViewById(R.id.industry);
			professionView = (TextView)findViewById(R.id.profession);
			typeView = (TextView)findViewById(R.id.type);
			propertyView = (TextView)findViewById(R.id.property);
			incomeView = (TextView)findViewById(R.id.income);
			payWayView = (TextView)findViewById(R.id.pay_way);
			insuranceView = (TextView)findViewById(R.id.insurance);
			creditView = (TextView)findViewById(R.id.credit);
			backButton = (ImageButton)findViewById(R.id.goback);			
			headImage = (ImageView)findViewById(R.id.head_img);
			sendMsgButton = (Button)findViewById(R.id.send_msg);
			remarkView = (TextView)findViewById(R.id.remark);
			signView = (TextView)findViewById(R.id.sign);
			publishNameView = (TextView)findViewById(R.id.publish_name);
			sexImage = (ImageView)findViewById(R.id.sex);
		}
	}
	
	private void initData(){
		backButton.setOnClickListener(this);
		titleView.setText("客户详情");
		
		// Always hidden on this screen; nothing in this class makes it visible again.
		sendMsgButton.setVisibility(View.GONE);
		
		requestParams = CommonUtil.buildUserParams(activity);
		requestParams.put("PublishCustomerId", customerId);
		sendRequest(requestParams,customerRequestUrl);
	}
	
	/**
	 * The callback gets no URL because this screen sends only one kind of request, so
	 * handleResponse needs no dispatch.
	 */
	private void sendRequest(AbRequestParams requestParams,String subUrl) {
		HttpHelper.sendRequest(this.activity, subUrl, requestParams, new ClientMsgCallback(this));
	}
	
	/**
	 * A false IsSuccess shows Msg. A JSONException from a missing or mistyped key stops parsing;
	 * records parsed before it stay in customers, but nothing is displayed.
	 */
	protected void handleResponse(String response){
		try {
			JSONObject root = new JSONObject(response);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(root, "IsSuccess");
			
			if (isSuccess) {
				JSONArray jsonArray = JsonFieldHelper.getJsonArray(root, "ObjData");
				// Every field is read with get methods that throw, so each record must carry all
				// of these keys.
				for(int i = 0;i< jsonArray.length();i++){
					Customer customer = new Customer();
					JSONObject object = jsonArray.getJSONObject(i);
					customer.setAge(object.getInt("Age"));
					customer.setAssets(object.getString("Assets"));
					customer.setCustomerName(object.getString("CustomerName"));
					customer.setLoanMoney(object.getInt("LoanMoney"));
					customer.setLoanMonth(object.getInt("LoanMonth"));
					customer.setPayWay(object.getInt("PayWay"));
					customer.setPublishDate(object.getString("PublishDate"));
					customer.setPublishPic(object.getString("PublishPic"));
					customer.setSocialInsurance(object.getInt("SocialInsurance"));
					customer.setType(object.getInt("Type"));
					customer.setSignType(object.getInt("SignType"));			
					customer.setRequirements(object.getString("Requirements"));
					customer.setRemark(object.getString("Remark"));
					customer.setPublishName(object.getString("PublishName"));
					customer.setProfession(object.getInt("Profession"));
					customer.setIsFriend(object.getInt("IsFriend"));
					customer.setIndustry(object.getInt("Industry"));
					customer.setCredit(object.getInt("Credit"));
					customer.setCompanyType(object.getInt("CompanyType"));
					customer.setCity(object.getString("City"));
					customer.setSign(object.getString("Sign"));
					customer.setSex(object.getInt("Sex"));
					customer.setUserId(object.getInt("UserId"));
					customers.add(customer);
				}	
				// An empty ObjData leaves every view except the title blank.
				if(customers.isEmpty()) return;
				
				Customer customer = customers.get(0);
				nameView.setText(customer.getCustomerName());
				timeView.setText("更新时间："+customer.getUpdateTime());
				loanTypeView.setText(CommonUtil.toPlanNames(customer.getLoanType()));
				// The loan amount is shown in units of ten thousand using integer division, with a
				// floor of 1. For example, 5000 shows 1, 25000 shows 2 and 30000 shows 3.
				if(customer.getLoanMoney()/10000 == 0) numView.setText(1+"");
				else	numView.setText(customer.getLoanMoney()/10000+"");
				ageView.setText(customer.getAge()+"岁");
				cityView.setText(customer.getCity());
				// Each dict class maps the stored integer code to its display label.
				industryView.setText(Industry.labelFromCode(customer.getIndustry()));
				professionView.setText(Occupation.labelFromCode(customer.getProfession()));
				typeView.setText(EmployerType.labelFromCode(customer.getCompanyType()));
				// Assets is a string that CommonUtil turns into category names, unlike the int
				// codes handled by the dict classes.
				propertyView.setText(CommonUtil.toCategoryNames(customer.getAssets()));
				incomeView.setText(SalaryRange.labelFromCode(customer.getLoanMonth()));
				payWayView.setText(RepaymentMethod.labelFromCode(customer.getPayWay()));
				insuranceView.setText(SocialInsuranceStatus.labelFromCode(customer.getSocialInsurance()));
				creditView.setText(CreditRecord.labelFromCode(customer.getCredit()));
				remarkView.setText(customer.getRemark());
				signView.setText(customer.getSign());	
				publishNameView.setText(customer.getPublishName());
				
				// Only a Sex of 0 shows the female icon; every other value shows the male icon.
				if(customer.getSex() == 0) sexImage.setImageResource(R.drawable.sex_female);
				else sexImage.setImageResource(R.drawable.sex_male);				
				
				// The avatar is loaded from PublishPic after all the text has been set.
				ImageLoadHelper.loadImage(headImage, customer.getPublishPic(), activity);
			} else {
				String message = JsonFieldHelper.getStringOrEmpty(root, "Msg");
				AbToastUtil.showToast(this.activity, message);
			}
        }  catch (JSONException e) {
			e.printStackTrace();
        }
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view with this listener, so any click closes the screen.
		finish();
		overridePendingTransition(0,R.anim.out_lift);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and closes with the same animation as the back button; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,R.anim.out_lift);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
