/*
 * Shows a commission-sharing agreement for one sub-protocol. The caller passes the ids TargetId
 * and SubProtocolId in the launching intent. These are posted with the common user parameters, and
 * the JSON reply is turned into LoanCustomerRecord objects, but only the first record fills the
 * title, the HTML agreement body and two signature images. The screen has no data until
 * parseResponse runs with a successful reply. The next button hands the same two ids on to
 * NextSignActivity and closes this screen, while the back button and the hardware back key just
 * close it with an exit animation.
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

public class NextCheckDealActivity extends AbActivity implements
		View.OnClickListener {

	private String targetId;// 用户Id
	private String subProtocolId;// 子协议Id

	private TextView titleText;
	private ImageButton backButton;
	private TextView dealDetailText;
	private Button nextButton;
	private TextView dealTitleText;
	/**
	 * Set to this instance in initViews; used as the Context for the request, toasts and image
	 * loading, so it must be assigned before initData runs.
	 */
	AbActivity activity;

	/**
	 * Stays null until a successful reply with at least one element arrives; refreshView and
	 * showDetailText read only index 0.
	 */
	private ArrayList<LoanCustomerRecord> dealItems;
	private ImageView salesmanSignImage;
	private ImageView customerSignImage;

	/**
	 * Built in initData from the common user parameters plus the two ids taken from the intent.
	 */
	private AbRequestParams requestParams;
	
	private String protocolAddUrl = "https://api.lending.example/KKUser/ProtocolAdd";
	Html.ImageGetter imageGetter = new ProtocolImageGetter(NextCheckDealActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must come before initData, because initData uses the views and ids it assigns.
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_sub_account_deal);
		initViews();
		initData();

	}

	/**
	 * Reads the ids and looks up the views, but only when an intent exists; no listeners are
	 * attached here.
	 */
	private void initViews() {
		activity = this;
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra gives null for a missing extra, and that null is then put into the
			// request as it is.
			targetId = intent.getStringExtra("TargetId");
			subProtocolId = intent.getStringExtra("SubProtocolId");
			titleText = (TextView) findViewById(R.id.title);
			backButton = (ImageButton) findViewById(R.id.goback);
			dealDetailText = (TextView) findViewById(R.id.deal_detail);
			nextButton = (Button) findViewById(R.id.next);
			dealTitleText = (TextView) findViewById(R.id.deal_title);
			salesmanSignImage = (ImageView) findViewById(R.id.salesman_sign);
			customerSignImage = (ImageView) findViewById(R.id.customer_sign);
		}

	}

	/**
	 * Sets the title, wires both buttons to onClick and sends the one request that fills the
	 * screen.
	 */
	private void initData() {
		titleText.setText("方案分账协议");
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		requestParams = CommonUtil.buildUserParams(activity);
		// The intent's TargetId is sent under the key ResellerId.
		requestParams.put("ResellerId",targetId);
		requestParams.put("SubProtocolId",subProtocolId);
		// 获取合作协议内容
		postRequest(protocolAddUrl, requestParams);
		
	}

	private void postRequest(final String url,
			final AbRequestParams requestParams) {
		// The response handler gets this activity instance, so the reply can be applied to this
		// screen.
		HttpHelper.sendRequest(activity, url, requestParams,
				new NextCheckDealResponseHandler(NextCheckDealActivity.this));
	}
	
	/**
	 * 解析后台返回的子协议内容
	 */
	protected void parseResponse(String response) {
		// A JSONException from any step (unparsable text, or a required key missing or of the
		// wrong type) is only printed, so the screen keeps whatever it showed before.
		try {
			JSONObject rootJsonObject = new JSONObject(response);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(rootJsonObject,
					"IsSuccess");
			// Only a true IsSuccess with a non-empty ObjData array builds the list and refreshes
			// the screen; a missing IsSuccess counts as false.
			if (isSuccess == true) {
				JSONArray itemsArray = JsonFieldHelper.getJsonArray(
						rootJsonObject, "ObjData");
				// A null or empty ObjData array is silently ignored: there is no toast and no
				// refresh.
				if (itemsArray != null && itemsArray.length() > 0) {
					// A new list replaces any earlier one before parsing, so a later failure in
					// the loop leaves a partly filled list without calling refreshView.
					dealItems = new ArrayList<LoanCustomerRecord>();
					for (int i = 0; i < itemsArray.length(); i++) {
						LoanCustomerRecord item = new LoanCustomerRecord();
						JSONObject jsonItem = itemsArray.getJSONObject(i);
						// Every field uses the throwing getString or getInt, so one missing key in
						// any element aborts the whole parse into the catch block.
						String protocolId = jsonItem.getString("ProtocolId");
						String name = jsonItem.getString("CustomerName");
						String resellerName = jsonItem.getString("ResellerName");
						int cooperationType = jsonItem.getInt("CooperationType");
						String idNumber = jsonItem.getString("CustomerIDNumber");
						// getInt converts a numeric JSON value to int by dropping any fraction, so
						// a PayRate of 12.5 would be stored and shown as 12.
						int money = jsonItem.getInt("Money");
						int payRate = jsonItem.getInt("PayRate");
						String agent = jsonItem.getString("Agent");
						String businessType = jsonItem.getString("BusinessType");
						int split = jsonItem.getInt("SplitRate");
						String userName = jsonItem.getString("UserName");
						int rebate = jsonItem.getInt("RebateRate");
						String date = jsonItem.getString("Date");
						String shopSign = jsonItem.getString("SalesManSignPic");
						String customerSign = jsonItem.getString("CustomerSignPic");
						item.setCooperationType(cooperationType);
						item.setResellerName(resellerName);
						item.setCustomerSignPic(customerSign);
						item.setSalesManSignPic(shopSign);
						item.setSplitRate(split);
						item.setUserName(userName);
						item.setRebateRate(rebate);
						item.setDate(date);
						item.setProtocolId(protocolId);
						item.setCustomerName(name);
						item.setPayRate(payRate);
						item.setMoney(money);
						item.setAgent(agent);
						item.setCustomerIdNumber(idNumber);
						item.setBusinessType(businessType);
						dealItems.add(item);
					}
					// Runs only after every element has parsed, so the views are never filled from
					// a half-built list.
					refreshView();
				}
			} else {
				// When IsSuccess is not true, the reply's Msg text is shown as a toast and the
				// list is left untouched.
				String msg = JsonFieldHelper.getStringOrEmpty(rootJsonObject,
						"Msg");
				AbToastUtil.showToast(activity, msg);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses only the first record. A cooperation type of 1 selects the split title and 2 the rebate
	 * title; any other value keeps the title from the layout.
	 */
	private void refreshView() {
		if (dealItems.get(0).getCooperationType()==1) {
			dealTitleText.setText("合作佣金分账协议");
		}else if(dealItems.get(0).getCooperationType()==2){
			dealTitleText.setText("合作佣金返点协议");
		}
		showDetailText();
		// Each signature image is loaded only when its URL text is non-empty, so a blank value
		// leaves the layout's image in place.
		if (!TextUtils.isEmpty(dealItems.get(0).getSalesManSignPic())) {
			ImageLoadHelper.loadImage(salesmanSignImage, dealItems.get(0).getSalesManSignPic(),
					activity);
			LogUtil.info("签名1");
		}
		if (!TextUtils.isEmpty(dealItems.get(0).getCustomerSignPic())) {
			ImageLoadHelper.loadImage(customerSignImage, dealItems.get(0).getCustomerSignPic(),
					activity);
			LogUtil.info("签名2");
		}
		
		
	}
	
	/**
	 * 显示合作细节
	 */
	private void showDetailText() {
		// Uses the first record only, and relies on refreshView having been reached with a
		// non-empty list.
		LoanCustomerRecord detailItem = dealItems.get(0);
		// Values are joined into the markup by string concatenation before Html.fromHtml parses
		// it. Ints print in decimal, so a SplitRate of 30 shows as "30%", and the cooperation type
		// appears as its raw number 1 or 2.
		dealDetailText.setText(Html.fromHtml(
				"\t\t\t\t"
						+ "甲方："
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">"
						+ detailItem.getUserName()
						+ "</a><br/><br/>"
						+ "\t\t\t\t"
						+ "已方："
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">"
						+ detailItem.getResellerName()
						+ "</a><br/><br/>"
						+ "\t\t\t\t"
						+"丙方："
						+"<a href=\"http://www.dreamdu.com/xhtml/"
						+"\">"
						+"示例网络科技有限公司"
						+"</a><br/><br/>"
						+ "\t\t\t\t"
						+"为了使用示例平台进行融资服务，您应当事先阅读并同时遵守《合作佣金分账/返点协议》（以下简称“本协议”）及您与示例科技股份有限公司（以下简称“示例”）签署的相关服务协议。示例依据本协议为用户（以下或称“您”）提供借贷交易的居间服务。<br/><br/>"
						+ "\t\t\t\t"
						+"示例在此特别提醒您认真阅读和充分理解本协议各条款，特别是其中所涉及的免除或限制示例责任、限制用户权利、争议解决和法律适用条款。请您审慎阅读并选择是否接受本协议。除非您接受本协议所有条款，否则您无权使用示例平台服务。您一经点击已阅读并同意本协议，即视为对本协议的理解和接受，您同意本协议对示例和您具有法律约束力。如果您不同意本协议的任何内容或无法准确理解相关条款，请不要进行后续操作。<br/><br/>"
						+ "鉴于："
						+ "<br/>"
						+ "1．示例是依法成立且有效存续的股份有限公司，运营管理示例平台，为示例平台上的信贷融资代理提供居间服务；<br/>"
						+ "2．甲方为具有完全民事权利能力和民事行为能力的自然人，乙方为具有完全民事权利能力和行为能力的自然人或者是具有经营贷款业务资质的第三方机构；<br/>"
						+ "3．甲乙双方方拟通过示例平台代理客户"
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">"
						+ detailItem.getCustomerName()
						+ "</a>身份证号("
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">"
						+ detailItem.getCustomerIdNumber()
						+ "</a>)的融资事宜；<br/><br/>"
						+ "为此，各方经协商一致，达成协议条款如下：" + "<br/>"
						+ "<h3>" 
						+ "第一条 " 
						+ "合作内容" 
						+ "</h3>"
						+ "\t\t\t\t"
						+ "甲、乙双方共同对客户姓名" 
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">" 
						+ detailItem.getCustomerName()
						+ "</a>身份证号" 
						+ "（"
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">" 
						+ detailItem.getCustomerIdNumber()
						+ "</a>）提供融资及融资咨询服务。"
						+ "<br/>" 
						+ "\t\t\t\t"
						+ "双方约定为客户办理信贷方案目标金额："
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">"
						+ detailItem.getMoney()
						+ "</a>"
						+ "<br/>"
						+ "\t\t\t\t"
						+ "机构："
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">"
						+ detailItem.getAgent()
						+ "</a>"
						+ "<br/>"
						+ "\t\t\t\t"
						+ "业务品种："
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">"
						+ detailItem.getBusinessType()
						+ "</a>"
						+ "<br/>"
						+ "\t\t\t\t"
						+ "客户支付服务费率："
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">"
						+ detailItem.getPayRate()
						+ "%</a><br/>"
						+ "<h3>"
						+ "第二条 "
						+"费用分配"
						+"</h3>"
						+"\t\t\t\t"
						+ "本次合作采取以下形式"
						+ "<a href=\"http://www.dreamdu.com/xhtml/"
						+ "\">" 
						+ detailItem.getCooperationType()
						+"</a>"
						+"合作(1.甲方向乙方分账 2.乙方向甲方返点)。"
						+"<br/>"
						+"\t\t\t\t1.分账<br/>经由甲乙双方于示例平台确认，客户支付咨询费后，乙方获得实际融资金额"
						+"<a href=\"http://www.dreamdu.com/xhtml/"
						+"\">"
						+detailItem.getSplitRate()
						+"</a>%，作为本次融资服务的咨询费分账。<br/>"
						+"\t\t\t\t2.返点<br/>"
						+"\t\t\t\t融资后乙方承诺按实际融资金额的" + "<a href=\"http://www.dreamdu.com/xhtml/"
						+"\">"
						+detailItem.getRebateRate()
						+"</a>%一次性向甲方支付介绍客户佣金。融资成功后乙方需在示例平台内向甲方一次性支付所约定的费用，不得以任何理由拒付或少付；如不支付，甲方为保证合法权益会采取一些措施来追讨，包括由示例公司进行代为追讨，包括但不限于出具律师函等措施给乙方所在公司，期间所产生的任何开支费用和责任全由甲方承担。<br/>"
						+"3、本次融资服务产生的咨询费数额由客户实际支付给示例公司为准，甲乙双方按客户实际支付金额等比例分账。"
						+"<br/>"
						+"<br/>"
						+"<h3>" + "第三条 " + "适用法律及争议解决" + "</h3>"
						+"\t\t\t\t"+"本协议的签订、履行、终止、解释均适用中华人民共和国法律。<br/>"
						+"\t\t\t\t"+"因本协议引起的或与本协议有关的任何争议，任何一方均有权向本协议签订地深圳市南山区人民法院提请诉讼。债权方均可向示例指定的第三方公司转让本协议项下代理费债权的，约定由债权受让人向对方住所地法院提请诉讼。<br/>" 
						+"<h3>" + "第四条 " + "其他" + "</h3>"
						+"\t\t\t\t"+"本协议采用电子文本形式制成，经甲乙双方通过示例平台在线同意签订后生效。各方均认可电子文本形式的协议效力。<br/>"
						+"\t\t\t\t"+"甲乙双方均委托示例通过其设立的专用服务器保管所有与本协议有关的书面文件和电子信息。本协议任何一方下载打印本协议文本，均不得添加、修改或者涂改任何条款。<br/>"
						+"\t\t\t\t"+"本协议的任何修改、补充均以示例平台电子文本形式作出。<br/><br/>"
						+ "日期："
						+"<a href=\"http://www.dreamdu.com/xhtml/"
						+"\">"
						+detailItem.getDate() + "</a>"
				));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			break;
		// Passes the same two ids on, so the signing screen works on the same sub-protocol.
		case R.id.next:
			Intent nextSignIntent = new Intent(activity, NextSignActivity.class);
			nextSignIntent.putExtra("TargetId", targetId);
			nextSignIntent.putExtra("SubProtocolId", subProtocolId);
			startActivity(nextSignIntent);
			// Called right after startActivity so the slide-in and slide-out pair applies to this
			// switch. The finish call that follows removes this screen from the back stack.
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			finish();
			break;
		default:
			break;
		}

	}

	// 处理用户按键操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the default handling does not finish the
		// activity a second time. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
