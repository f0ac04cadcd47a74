/*
 * Shows a split or rebate agreement for one sub-protocol and lets the salesman pass it on.
 * onCreate binds the views and reads the TargetId, PlanId and SubProtocolId extras. initData then
 * posts the user's parameters, plus the reseller and sub-protocol ids, to the protocol endpoint. A
 * successful reply is parsed into LoanCustomerRecord objects, and the first record fills the
 * title, the HTML agreement text and the two signature views. The next button returns result code
 * 2 with the three ids, while the back button and the back key close the screen with an exit
 * animation.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model2.LoanCustomerRecord;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckSubDealActivity extends AbActivity implements View.OnClickListener{
	
	private TextView titleView,detailView,dealTitleView;
	private Button nextButton;
	
	private RelativeLayout nextLayout;
	
	private ImageButton backButton;
	
	/**
	 * Read once from the launching intent; targetId is sent as ResellerId and planId is only
	 * forwarded on the next click.
	 */
	private String targetId,planId,subProtocolId;
	
	private AbRequestParams requestParams;
	/**
	 * Stays null until a successful reply with a non-empty ObjData array arrives.
	 */
	private ArrayList<LoanCustomerRecord> protocolItems;
	
	/**
	 * Points to this screen and is set in initViews; it serves as the context for requests, toasts
	 * and image loads.
	 */
	AbActivity activity;
	
	private String protocolAddUrl = "https://api.loanportal.example/KKUser/ProtocolAdd";
	
	/*
	 * 服务方签名和被服务方签名
	 * */
	private ImageView salesmanSignView,customerSignView;
	
	Html.ImageGetter imageGetter = new ProtocolImageGetter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_sub_account_deal);
		// initViews must run first, because initData dereferences the views it binds.
		initViews();
		initData();
	}
	
	/**
	 * Every lookup sits inside the intent null check, so with no intent the view fields stay null.
	 */
	private void initViews(){
		activity = this;
		Intent intent = getIntent();
		if (intent!=null) {
			targetId = intent.getStringExtra("TargetId");
			planId = intent.getStringExtra("PlanId");
			subProtocolId = intent.getStringExtra("SubProtocolId");
			titleView = (TextView)findViewById(R.id.title);
			backButton = (ImageButton)findViewById(R.id.goback);
			detailView = (TextView)findViewById(R.id.deal_detail);
			nextButton = (Button)findViewById(R.id.next);
			dealTitleView = (TextView)findViewById(R.id.deal_title);
			salesmanSignView = (ImageView)findViewById(R.id.salesman_sign);
			customerSignView = (ImageView)findViewById(R.id.customer_sign);
			nextLayout = (RelativeLayout)findViewById(R.id.rl_next);
		}
	}
	
	private void initData(){
		nextLayout.setVisibility(View.GONE);
		titleView.setText("方案分账协议");
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// The reseller and sub-protocol ids are added on top of the shared user parameters; PlanId
		// is not sent.
		requestParams = CommonUtil.buildUserParams(activity);
		requestParams.put("ResellerId", targetId);
		requestParams.put("SubProtocolId", subProtocolId);
		requestProtocol(protocolAddUrl, requestParams);
	}

	private void requestProtocol(String url,AbRequestParams params){
		HttpHelper.sendRequest(activity, url, params,new CheckSubDealCallback(this));
	}
	
	/**
	 * Parses the protocol reply. When IsSuccess is false or absent, it shows Msg. When ObjData is
	 * missing or empty, it changes nothing and the screen keeps its layout content.
	 */
	protected void parseResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				JSONArray dataArray = JsonFieldHelper.getJsonArray(json,"ObjData");
				if (dataArray!=null && dataArray.length()>0) {
					protocolItems = new ArrayList<LoanCustomerRecord>();
					for (int i = 0; i < dataArray.length(); i++) {
						LoanCustomerRecord record = new LoanCustomerRecord();
						JSONObject object = dataArray.getJSONObject(i);
						// getString and getInt throw JSONException on a missing key. That ends the
						// loop, so showSignatures is not reached even for records already added.
						record.setAgent(object.getString("Agent"));
						record.setBusinessType(object.getString("BusinessType"));
						record.setCooperationType(object.getInt("CooperationType"));
						record.setCustomerIdNumber(object.getString("CustomerIDNumber"));
						record.setCustomerName(object.getString("CustomerName"));
						record.setDate(object.getString("Date"));
						// getInt truncates fractional numbers, so a Money or rate of 2.5 is stored
						// as 2. A numeric string such as "3" is accepted.
						record.setMoney(object.getInt("Money"));
						record.setPayRate(object.getInt("PayRate"));
						record.setRebateRate(object.getInt("RebateRate"));
						record.setResellerName(object.getString("ResellerName"));
						record.setSplitRate(object.getInt("SplitRate"));
						record.setUserName(object.getString("UserName"));
						record.setProtocolId(object.getString("ProtocolId"));
						record.setSalesManSignPic(object.getString("SalesManSignPic"));
						record.setCustomerSignPic(object.getString("CustomerSignPic"));
						protocolItems.add(record);
					}
					// Runs once after all records are built, and it uses only index 0.
					showSignatures();
				}
			}else {
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void showSignatures(){
		// Only the first record is ever shown, so the list must hold at least one item.
		// CooperationType: 1 is split, 2 is rebate, and any other value leaves the layout's title.
		if (protocolItems.get(0).getCooperationType()==1) {
			dealTitleView.setText("合作佣金分账协议");
		}else if (protocolItems.get(0).getCooperationType()==2) {
			dealTitleView.setText("合作佣金返点协议");
		}
		showProtocolText();
		// An empty path skips loading, so that view keeps its layout content.
		if (!TextUtils.isEmpty(protocolItems.get(0).getSalesManSignPic())) {
			ImageLoadHelper.loadPlainImage(salesmanSignView, protocolItems.get(0).getSalesManSignPic(), activity);
			LogUtil.info("签名1");
		}
		if (!TextUtils.isEmpty(protocolItems.get(0).getCustomerSignPic())) {
			ImageLoadHelper.loadPlainImage(customerSignView, protocolItems.get(0).getCustomerSignPic(), activity);
			LogUtil.info("签名2");
		}
	}
	
	private void showProtocolText(){
		// Every party name, amount, rate and date in the text comes from this first record. Ints
		// are joined as decimal text, so a PayRate of 3 renders as 3%.
		LoanCustomerRecord record = protocolItems.get(0);
		String html = "				甲方：<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getUserName()+"</a>"+
				"<br/><br/>				已方：<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getResellerName()+"</a>"+
				"<br/><br/>				丙方：<a href=\"http://www.dreamdu.com/xhtml/\">汇信达数据服务公司</a>"+
				"<br/><br/>				为了使用汇信达平台进行融资服务，您应当事先阅读并同时遵守《合作佣金分账/返点协议》（以下简称“本协议”）及您与汇信达数据服务集团（以下简称“汇信达”）签署的相关服务协议。"
				+ "汇信达依据本协议为用户（以下或称“您”）提供借贷交易的居间服务。"
				+ "<br/><br/>				汇信达在此特别提醒您认真阅读和充分理解本协议各条款，特别是其中所涉及的免除或限制汇信达责任、限制用户权利、争议解决和法律适用条款。"
				+ "请您审慎阅读并选择是否接受本协议。除非您接受本协议所有条款，否则您无权使用汇信达平台服务。"
				+ "您一经点击已阅读并同意本协议，即视为对本协议的理解和接受，您同意本协议对汇信达和您具有法律约束力。如果您不同意本协议的任何内容或无法准确理解相关条款，请不要进行后续操作。"
				+ "<br/><br/>鉴于：<br/>1．汇信达是依法成立且有效存续的股份有限公司，运营管理汇信达平台，为汇信达平台上的信贷融资代理提供居间服务；"
				+ "<br/>2．甲方为具有完全民事权利能力和民事行为能力的自然人，乙方为具有完全民事权利能力和行为能力的自然人或者是具有经营贷款业务资质的第三方机构；"
				+ "<br/>3．甲乙双方方拟通过汇信达平台代理客户<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getCustomerName()+"</a>身份证号("
				+ "<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getCustomerIdNumber()+"</a>)的融资事宜；<br/><br/>"
				+ "为此，各方经协商一致，达成协议条款如下："+
				"<br/><h3>第一条 合作内容</h3>"
				+ "				甲、乙双方共同对客户姓名<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getCustomerName()+"</a>身份证号（<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getCustomerIdNumber()+"</a>）提供融资及融资咨询服务。<br/>"
				+ "				双方约定为客户办理信贷方案目标金额：<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getMoney()+"</a>"
				+ "<br/>				机构：<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getAgent()+"</a>"
				+ "<br/>				业务品种：<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getBusinessType()+"</a>"
				+ "<br/>				客户支付服务费率：<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getPayRate()+"%</a>"
				+ "<br/><h3>第二条 费用分配</h3>"
				+ "				本次合作采取以下形式<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getCooperationType()+"</a>合作(1.甲方向乙方分账 2.乙方向甲方返点)。<br/>"
				+ "				1.分账<br/>经由甲乙双方于汇信达平台确认，客户支付咨询费后，乙方获得实际融资金额<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getSplitRate()+"</a>%，作为本次融资服务的咨询费分账。<br/>"
				+ "				2.返点<br/>				融资后乙方承诺按实际融资金额的<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getRebateRate()+"</a>%一次性向甲方支付介绍客户佣金。融资成功后乙方需在汇信达平台内向甲方一次性支付所约定的费用，不得以任何理由拒付或少付；如不支付，甲方为保证合法权益会采取一些措施来追讨，包括由汇信达公司进行代为追讨，包括但不限于出具律师函等措施给乙方所在公司，期间所产生的任何开支费用和责任全由甲方承担。<br/>"
				+ "3、本次融资服务产生的咨询费数额由客户实际支付给汇信达公司为准，甲乙双方按客户实际支付金额等比例分账。<br/><br/>"
				+ "<h3>第三条 适用法律及争议解决</h3>"
				+ "				本协议的签订、履行、终止、解释均适用中华人民共和国法律。<br/>"
				+ "				因本协议引起的或与本协议有关的任何争议，任何一方均有权向本协议签订地深圳市南山区人民法院提请诉讼。债权方均可向汇信达指定的第三方公司转让本协议项下代理费债权的，约定由债权受让人向对方住所地法院提请诉讼。<br/>"
				+ "<h3>第四条 其他</h3>"
				+ "				本协议采用电子文本形式制成，经甲乙双方通过汇信达平台在线同意签订后生效。各方均认可电子文本形式的协议效力。<br/>"
				+ "				甲乙双方均委托汇信达通过其设立的专用服务器保管所有与本协议有关的书面文件和电子信息。本协议任何一方下载打印本协议文本，均不得添加、修改或者涂改任何条款。<br/>"
				+ "				本协议的任何修改、补充均以汇信达平台电子文本形式作出。<br/>"
				+"<br/>日期：<a href=\"http://www.dreamdu.com/xhtml/\">"+record.getDate()+"</a>";
		// The one-argument fromHtml is used, so images in the markup get no getter, and h3 and br
		// become styled breaks in the TextView.
		detailView.setText(Html.fromHtml(html));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			// A zero enter animation leaves the returning screen static while out_lift plays on
			// this one; the back key handler repeats this same exit.
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.next:
			// The intent is only handed back as result data with code 2. ProtocolSignActivity is
			// named as its component, but nothing is started from here.
			Intent intent = new Intent(activity, ProtocolSignActivity.class);
			// Concatenating with an empty string turns a missing PlanId into the text "null"
			// rather than a null extra.
			intent.putExtra("PlanId", planId+"");
			intent.putExtra("TargetId", targetId);
			intent.putExtra("SubProtocolId", subProtocolId);
			setResult(2, intent);
			finish();
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here with true, so the default back handling does not also run.
		// Other keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
