/*
 * Shows one market customer's order and lets the salesman message that customer. setListeners
 * posts the order Id from the intent to the detail endpoint, and OrderDetailResponseHandler is
 * built with this activity. parseDetail turns the reply into Customer objects and fills the views
 * from the first one. The customers list is shared with onClick: once a customer is loaded, the
 * message button sends a friend request for that customer's user id and opens a RongIM private
 * chat with them. The back button and the back key both finish with the same exit animation.
 */
package com.renvinor.activity_salesman;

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

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends AbActivity implements View.OnClickListener
{

	/**
	 * Set to this in initViews and used as the Context for helpers and for the toast.
	 */
	AbActivity activity;
	private TextView titleView;
	private ImageButton backButton;
	private String orderId;
	private TextView nameView,dateView,timeView;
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
	private ImageView headImageView;
	private Button sendMsgButton;
	private TextView signView;
	private TextView publishNameView;
	private ImageView sexImageView;
	
	private String detailUrl = "https://api.loanapp.example/KKUser/GetMarketCustomer";

	/**
	 * Only parseDetail adds to this list; onClick and addFriend read index 0, so they depend on it
	 * being non-empty.
	 */
	private List<Customer> customers = new ArrayList<Customer>();

	@Override  
    protected void onCreate(Bundle savedInstanceState) 
    {  
    	super.onCreate(savedInstanceState);
    	setAbContentView(R.layout.activity_order_detail);
        initViews(); 	
        setListeners(); 
	}  
    
	private void initViews() 
	{
		activity = this;
		Intent intent = getIntent();
		if (intent != null) 
		{
			// The Id extra is read as is; if it is absent, a null value is put into the request
			// params.
			orderId = intent.getStringExtra("Id");
	
			
			titleView = (TextView) findViewById(R.id.title);		
			nameView = (TextView) findViewById(R.id.name);		
			dateView = (TextView) findViewById(R.id.date);
			timeView = (TextView) findViewById(R.id.time);
			loanTypeView = (TextView) findViewById(R.id.load_type);
			numView = (TextView) findViewById(R.id.num);
			ageView = (TextView) findViewById(R.id.age);
			cityView = (TextView) findViewById(R.id.city);
			industryView = (TextView) findViewById(R.id.industry);
			professionView = (TextView) findViewById(R.id.profession);
			typeView = (TextView) findViewById(R.id.type);
			propertyView = (TextView) findViewById(R.id.property);
			incomeView = (TextView) findViewById(R.id.income);
			payWayView = (TextView) findViewById(R.id.pay_way);
			insuranceView = (TextView) findViewById(R.id.insurance);
			creditView = (TextView) findViewById(R.id.credit);
			backButton = (ImageButton) findViewById(R.id.goback);
			headImageView = (ImageView) findViewById(R.id.head_img);
			sendMsgButton = (Button) findViewById(R.id.send_msg);
			remarkView = (TextView) findViewById(R.id.remark);
			signView = (TextView) findViewById(R.id.sign);
			publishNameView = (TextView) findViewById(R.id.publish_name);
			sexImageView = (ImageView) findViewById(R.id.sex);
		}

	}

	private void setListeners() 
	{
		backButton.setOnClickListener(this);
		titleView.setText("订单详情");
		sendMsgButton.setOnClickListener(this);
		// The detail request fires from setListeners, so initViews must already have found the
		// views that parseDetail will fill.
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("Id",orderId);
		requestDetail(detailUrl,params);
	}

	private void requestDetail(String url,AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params,new OrderDetailResponseHandler(this));
	}

	/**
	 * Expects a JSON object with IsSuccess and an ObjData array. Every getInt or getString below
	 * throws JSONException if its key is missing or has the wrong type. The catch then skips all
	 * view updates, while customers parsed before the bad element stay in the list.
	 */
	protected void parseDetail(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess");
			if(isSuccess){
				JSONArray jsonArray = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
				// Each element must carry every key read below; a customer is added only after all
				// of its fields parse.
				for(int i = 0;i<jsonArray.length();i++){
					Customer customer = new Customer();
					JSONObject data = jsonArray.getJSONObject(i);
					customer.setAge(data.getInt("Age"));
					customer.setAssets(data.getString("Assets"));
					customer.setCustomerName(data.getString("CustomerName"));
					customer.setLoanMoney(data.getInt("LoanMoney"));
					customer.setLoanMonth(data.getInt("LoanMonth"));
					customer.setPayWay(data.getInt("PayWay"));
					customer.setPublishDate(data.getString("PublishDate"));
					customer.setPublishPic(data.getString("PublishPic"));
					customer.setSocialInsurance(data.getInt("SocialInsurance"));
					customer.setType(data.getInt("Type"));
					customer.setSignType(data.getInt("SignType"));
					customer.setRequirements(data.getString("Requirements"));
					customer.setRemark(data.getString("Remark"));
					customer.setPublishName(data.getString("PublishName"));
					customer.setProfession(data.getInt("Profession"));
					customer.setIsFriend(data.getInt("IsFriend"));
					customer.setIndustry(data.getInt("Industry"));
					customer.setCredit(data.getInt("Credit"));
					customer.setCompanyType(data.getInt("CompanyType"));
					customer.setCity(data.getString("City"));
					customer.setSign(data.getString("Sign"));
					customer.setSex(data.getInt("Sex"));
					customer.setUserId(data.getInt("UserId"));
					
					customers.add(customer);
				}
				// An empty ObjData leaves every view as laid out, and the message button stays
				// inert.
				if(customers.isEmpty()){
					return;
				}
				
				Customer customer = customers.get(0);
				nameView.setText(customer.getCustomerName());
				timeView.setText("更新时间："+customer.getUpdateTime());
				loanTypeView.setText(CommonUtil.toPlanNames(customer.getLoanType()));
				// Integer division truncates, so any amount under 10000 shows 1 rather than 0. For
				// example, 5000 gives 0 and shows "1", while 35000 gives 3 and shows "3".
				if(customer.getLoanMoney()/10000 == 0){
					numView.setText("1");
				}else{
					numView.setText(customer.getLoanMoney()/10000+"");
				}
				ageView.setText(customer.getAge()+"岁");
				cityView.setText(customer.getCity());
				// The dictionary classes turn the numeric codes from the reply into display
				// labels.
				industryView.setText(Industry.labelFromCode(customer.getIndustry()));
				professionView.setText(Occupation.labelFromCode(customer.getProfession()));
				typeView.setText(EmployerType.labelFromCode(customer.getCompanyType()));
				propertyView.setText(CommonUtil.toCategoryNames(customer.getAssets()));
				incomeView.setText(SalaryRange.labelFromCode(customer.getLoanMonth()));
				payWayView.setText(RepaymentMethod.labelFromCode(customer.getPayWay()));
				insuranceView.setText(SocialInsuranceStatus.labelFromCode(customer.getSocialInsurance()));
				creditView.setText(CreditRecord.labelFromCode(customer.getCredit()));
				remarkView.setText(customer.getRemark());
				signView.setText(customer.getSign());
				publishNameView.setText(customer.getPublishName());
				// Sex code 0 picks the female icon; every other value, not just 1, picks the male
				// icon.
				int sex = customer.getSex();
				if(sex==0){
					sexImageView.setImageResource(R.drawable.sex_female);
				}else{
					sexImageView.setImageResource(R.drawable.sex_male);
				}
				ImageLoadHelper.loadImage( headImageView,customer.getPublishPic(),  activity);
			}else{
				// On failure the server's Msg is shown, or empty text when the key is absent.
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		
		
	}

	@Override
	public  boolean  onKeyDown (int  keyCode, KeyEvent event) { 
		// Back is consumed and finishes with the same exit animation as the goback button; all
		// other keys get the default handling.
		boolean result;                   
	if ( keyCode ==  KeyEvent .KEYCODE_BACK ) {                          
		finish();
		overridePendingTransition(0, R.anim.out_lift);
		result =  true ;                
	} else {                         
		result =  super .onKeyDown(keyCode, event);       
		}
	return result;
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.send_msg:
			
			// Taps are ignored until parseDetail has stored at least one customer.
			if (customers.isEmpty()) {
				break;
			}
			// The friend request is sent before the chat opens. It uses the HttpHelper overload
			// without a handler, so its reply is not checked here.
			addFriend();
			if (RongIM.getInstance() != null)
			{
				// The chat target is the first customer's user id as a string, paired with their
				// publish name.
				RongIM.getInstance().startPrivateChat(activity, customers.get(0).getUserId()+"", customers.get(0).getPublishName());
			}
			// The transition is applied even when RongIM has no instance and no chat was started.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			break;
		}
		
	}

	private String addFriendUrl = "https://api.loanapp.example/KKUser/FriendAdd";
	
	/**
	 * Adds the first customer's user as a friend with FriendType "2". The caller has already
	 * checked that customers is non-empty.
	 */
	private void addFriend() {
		AbRequestParams params =  CommonUtil.buildUserParams(activity);
		params.put("FriendType", "2");
		params.put("addUserId", customers.get(0).getUserId());
		HttpHelper.sendRequest(activity,addFriendUrl,params);
	}
}
