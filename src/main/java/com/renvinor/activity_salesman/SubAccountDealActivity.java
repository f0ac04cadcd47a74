/*
 * Shows one sub-account agreement and lets the user accept it or leave. The flow is: onCreate
 * reads the TargetId, PlanId and SubProtocolId extras, then posts them with the user parameters to
 * the protocol endpoint. The response arrives asynchronously, and parseProtocol turns the ObjData
 * array into LoanCustomerRecord objects. showSignatures then renders only the first record: a
 * title picked by cooperation type, the HTML agreement text and the two signature images. The next
 * button hands the three ids back to the caller as result code 2, and the back button and back key
 * both close the screen with the same exit animation.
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
import com.renvinor.rongyun.chat.PushClientExtendProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAccountDealActivity extends AbActivity implements View.OnClickListener {
	// 方案id
	private String planId;
	
	private ImageButton backButton;
	private Button nextButton;
	/**
	 * Arrives as the TargetId extra, is sent to the server as ResellerId and is returned to the
	 * caller as TargetId.
	 */
	private String targetId;
	private String subProtocolId;
	private AbRequestParams requestParams;
	private String protocolUrl = "https://api.sample.example/KKUser/ProtocolAdd";
	/**
	 * Replaced by each response that parses with a non-empty ObjData; only element 0 is ever
	 * displayed.
	 */
	private ArrayList<LoanCustomerRecord> protocols;
	private TextView titleView,dealDetailView,dealTitleView;
	private ImageView salesmanSignView,customerSignView;
	Html.ImageGetter imgGetter = new ProtocolImageGetter(this);
	/**
	 * Holds this activity, set in initViews; it is the context for requests, toasts and image
	 * loads.
	 */
	AbActivity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_sub_account_deal);
		// initViews must run first, because loadData uses the views and the activity field
		// assigned there.
		initViews();
		loadData();
	}
	private void initViews() {
		activity=this;
		// The view lookups happen only inside this non-null branch, and loadData depends on all of
		// them.
		Intent intent=getIntent();
		if(intent!=null){
			targetId=intent.getStringExtra("TargetId");
			planId=intent.getStringExtra("PlanId");
			subProtocolId=intent.getStringExtra("SubProtocolId");
			titleView = (TextView) findViewById(R.id.title);
			backButton = (ImageButton) findViewById(R.id.goback);
			dealDetailView = (TextView) findViewById(R.id.deal_detail);
			nextButton = (Button) findViewById(R.id.next);
			dealTitleView = (TextView) findViewById(R.id.deal_title);
			salesmanSignView=(ImageView)findViewById(R.id.salesman_sign);
			customerSignView=(ImageView)findViewById(R.id.customer_sign);
		}
	}
	private void loadData() {
		titleView.setText("方案分账协议");
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Base user parameters come from CommonUtil; the reseller and sub-protocol ids are added
		// on top.
		requestParams=CommonUtil.buildUserParams(activity);
		requestParams.put("ResellerId",targetId);
		requestParams.put("SubProtocolId",subProtocolId);
		requestProtocol(protocolUrl,requestParams);
	}
	/**
	 * 获取协议
	 */
	private void requestProtocol(String url, AbRequestParams params) { 
		// The handler is given this activity, so the response is delivered back here after the
		// request completes.
		HttpHelper.sendRequest(activity, url, params, new SubAccountDealResponseHandler(this));
	}
	/**
	 * Expects IsSuccess, ObjData and Msg. Every field read below must exist with the stated type,
	 * or a JSONException stops the parse and nothing is shown.
	 */
	protected void parseProtocol(String content) {
		try {
			JSONObject jsonObject=new JSONObject(content);
			// A missing IsSuccess counts as false, which leads to the toast with Msg, or an empty
			// message if Msg is absent.
			if(JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")){
				JSONArray array=JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
				// An absent or empty array shows nothing and no toast, and any earlier protocols
				// list stays in place.
				if(array!=null && array.length()>0){
					protocols=new ArrayList<LoanCustomerRecord>();
					LoanCustomerRecord protocol;
					for(int i=0;i<array.length();i++){
						protocol=new LoanCustomerRecord();
						JSONObject object=array.getJSONObject(i);
						// getString and getInt throw if a key is missing, so one incomplete
						// element aborts the whole loop before anything is shown.
						protocol.setAgent(object.getString("Agent"));
						//业务品种
						protocol.setBusinessType(object.getString("BusinessType"));
						//合作形式:1分账/2返点
						protocol.setCooperationType(object.getInt("CooperationType"));
						protocol.setCustomerIdNumber(object.getString("CustomerIDNumber"));//客户身份证号
						protocol.setCustomerName(object.getString("CustomerName"));//客户姓名
						protocol.setDate(object.getString("Date"));//协议日期
						protocol.setMoney(object.getInt("Money"));//目标金额
						// getInt truncates decimals, so a rate of 1.5 becomes 1 in the agreement
						// text.
						protocol.setPayRate(object.getInt("PayRate"));//支付服务费率
						protocol.setRebateRate(object.getInt("RebateRate"));//返点费率
						protocol.setResellerName(object.getString("ResellerName"));//已方名称
						protocol.setSplitRate(object.getInt("SplitRate"));//分账费率
						protocol.setUserName(object.getString("UserName"));//甲方名称
						protocol.setProtocolId(object.getString("ProtocolId"));//协议编号
						protocol.setSalesManSignPic(object.getString("SalesManSignPic"));//业务员签名
						protocol.setCustomerSignPic(object.getString("CustomerSignPic"));//客户签名
						protocol.setIsShow(object.getInt("IsShow"));//是否展示支付服务费率
						protocols.add(protocol);
					}
					// Runs only after every element has parsed successfully.
					showSignatures();
				}
			}else{
				AbToastUtil.showToast(activity,JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
			}
		} catch (JSONException e) {
			// On a parse error, only the stack trace is printed and the screen keeps whatever it
			// showed before.
			e.printStackTrace();
		}
	}
	/**
	 * 展示协议标题、内容和签名。
	 */
	private void showSignatures() {
		// Cooperation types other than 1 (split) or 2 (rebate) leave the title as the layout set
		// it.
		if(protocols.get(0).getCooperationType()==1){
			dealTitleView.setText("合作佣金分账协议");
		}else if(protocols.get(0).getCooperationType()==2){
			dealTitleView.setText("合作佣金返点协议");
		}
		showAgreement();
		// TextUtils.isEmpty covers both null and "", so a record without a signature leaves that
		// image view untouched.
		if (!TextUtils.isEmpty(protocols.get(0).getSalesManSignPic())) {
			ImageLoadHelper.loadImage(salesmanSignView, protocols.get(0).getSalesManSignPic(),
					activity);
			LogUtil.info("签名1");
		}

		if (!TextUtils.isEmpty(protocols.get(0).getCustomerSignPic())) {
			ImageLoadHelper.loadImage(customerSignView, protocols.get(0).getCustomerSignPic(),
					activity);
			LogUtil.info("签名2");
		}
	}
	private void showAgreement() {
		// Only the first record is rendered, even when the server returns several.
		LoanCustomerRecord protocol = protocols.get(0);
		String fee="";
		// With IsShow 1 and PayRate 3, fee becomes "客户支付服务费率：3%". Any other IsShow leaves an empty
		// line in its place.
		if(protocol.getIsShow()==1){
			fee="客户支付服务费率："+protocol.getPayRate()+"%";
		}else{
			fee="";
		}
		// Record values go through wrapInLink so they stand out as links inside the fixed text,
		// and the section headings use h3.
		dealDetailView.setText(Html.fromHtml(
				new StringBuilder().append("\t\t\t\t")
						.append("甲方：").append(wrapInLink(protocol.getUserName()))
						.append("<br/><br/>")
						.append("\t\t\t\t")
						.append("已方：").append(wrapInLink(protocol.getResellerName()))
						.append("<br/><br/>")
						.append("\t\t\t\t")
						.append("丙方：").append(wrapInLink("星桥信息服务公司"))
						.append("<br/><br/>")
						.append("\t\t\t\t")
						.append("为了使用星桥平台进行融资服务，您应当事先阅读并同时遵守《合作佣金分账/返点协议》（以下简称“本协议”）及您与星桥数据股份公司（以下简称“星桥”）签署的相关服务协议。星桥依据本协议为用户（以下或称“您”）提供借贷交易的居间服务。")
						.append("<br/><br/>")
						.append("\t\t\t\t")
						.append("星桥在此特别提醒您认真阅读和充分理解本协议各条款，特别是其中所涉及的免除或限制星桥责任、限制用户权利、争议解决和法律适用条款。请您审慎阅读并选择是否接受本协议。除非您接受本协议所有条款，否则您无权使用星桥平台服务。您一经点击已阅读并同意本协议，即视为对本协议的理解和接受，您同意本协议对星桥和您具有法律约束力。如果您不同意本协议的任何内容或无法准确理解相关条款，请不要进行后续操作。")
						.append("<br/><br/>")
						.append("鉴于：")
						.append("<br/>1．星桥是依法成立且有效存续的股份有限公司，运营管理星桥平台，为星桥平台上的信贷融资代理提供居间服务；")
						.append("<br/>2．甲方为具有完全民事权利能力和民事行为能力的自然人，乙方为具有完全民事权利能力和行为能力的自然人或者是具有经营贷款业务资质的第三方机构；")
						.append("<br/>3．甲乙双方方拟通过星桥平台代理客户").append(wrapInLink(protocol.getCustomerName())).append("身份证号(").append(wrapInLink(protocol.getCustomerIdNumber())).append(")的融资事宜；")
						.append("<br/><br/>")
						.append("为此，各方经协商一致，达成协议条款如下：")
						.append("<br/><h3>第一条 合作内容</h3>")
						.append("\t\t\t\t")
						.append("甲、乙双方共同对客户姓名").append(wrapInLink(protocol.getCustomerName()))
						.append("身份证号（").append(wrapInLink(protocol.getCustomerIdNumber()))
						.append("）提供融资及融资咨询服务。")
						.append("<br/>")
						.append("\t\t\t\t")
						.append("双方约定为客户办理信贷方案目标金额：").append(wrapInLink(protocol.getMoney()+""))
						.append("<br/>")
						.append("\t\t\t\t")
						.append("机构：").append(wrapInLink(protocol.getAgent()))
						.append("<br/>")
						.append("\t\t\t\t")
						.append("业务品种：").append(wrapInLink(protocol.getBusinessType()))
						.append("<br/>")
						.append("\t\t\t\t")
						.append(fee)
						.append("<br/><h3>第二条 费用分配</h3>")
						.append("\t\t\t\t")
						.append("本次合作采取以下形式").append(wrapInLink(protocol.getCooperationType()+"")).append("合作(1.甲方向乙方分账 2.乙方向甲方返点)。")
						.append("<br/>")
						.append("\t\t\t\t")
						.append("1.分账")
						.append("<br/>")

						.append("经由甲乙双方于星桥平台确认，客户支付咨询费后，乙方获得实际融资金额")
						.append(wrapInLink(protocol.getSplitRate()+""))
						.append("%，作为本次融资服务的咨询费分账。")
						.append("<br/>")
						.append("\t\t\t\t")
						.append("2.返点")
						.append("<br/>")
						.append("\t\t\t\t")
						.append("融资后乙方承诺按实际融资金额的")
						.append(wrapInLink(protocol.getRebateRate()+""))
						.append("%一次性向甲方支付介绍客户佣金。融资成功后乙方需在星桥平台内向甲方一次性支付所约定的费用，不得以任何理由拒付或少付；如不支付，甲方为保证合法权益会采取一些措施来追讨，包括由星桥公司进行代为追讨，包括但不限于出具律师函等措施给乙方所在公司，期间所产生的任何开支费用和责任全由甲方承担。")
						.append("<br/>")
						.append("3、本次融资服务产生的咨询费数额由客户实际支付给星桥公司为准，甲乙双方按客户实际支付金额等比例分账。")
						.append("<br/><br/>")
						.append("<h3>第三条 适用法律及争议解决</h3>")
						.append("\t\t\t\t")
						.append("本协议的签订、履行、终止、解释均适用中华人民共和国法律。")
						.append("<br/>")
						.append("\t\t\t\t")
						.append("因本协议引起的或与本协议有关的任何争议，任何一方均有权向本协议签订地深圳市南山区人民法院提请诉讼。债权方均可向星桥指定的第三方公司转让本协议项下代理费债权的，约定由债权受让人向对方住所地法院提请诉讼。")
						.append("<br/>")
						.append("<h3>第四条 其他</h3>")
						.append("\t\t\t\t")
						.append("本协议采用电子文本形式制成，经甲乙双方通过星桥平台在线同意签订后生效。各方均认可电子文本形式的协议效力。")
						.append("<br/>")
						.append("\t\t\t\t")
						.append("甲乙双方均委托星桥通过其设立的专用服务器保管所有与本协议有关的书面文件和电子信息。本协议任何一方下载打印本协议文本，均不得添加、修改或者涂改任何条款。")
						.append("<br/>")
						.append("\t\t\t\t")
						.append("本协议的任何修改、补充均以星桥平台电子文本形式作出。")
						.append("<br/><br/>")
						.append("日期：").append(wrapInLink(protocol.getDate()))
						.toString()));
	}
	/**
	 * The value is concatenated into the anchor as is, so a null shows as the text "null".
	 */
	private String wrapInLink(String origin){
		return "<a href=\"http://www.dreamdu.com/xhtml/\">"+origin+"</a>";
	}
	
	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			// The first 0 means no enter animation for the screen underneath; out_lift animates
			// this screen leaving.
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.next:
			// The intent only carries extras back through setResult; the named component is not
			// started by this code.
			Intent intent = new Intent(activity, PushClientExtendProvider.class);
			// Appending "" turns a missing PlanId into the string "null" rather than a null extra.
			intent.putExtra("PlanId", planId+"");
			intent.putExtra("TargetId",targetId);
			intent.putExtra("SubProtocolId",subProtocolId);
			// Result code 2 with the three ids reaches the calling activity's onActivityResult
			// once finish runs.
			setResult(2, intent);
			//销毁当前activity,并返回到相应的activity
			finish();
			break;
		default:
			break;
		}
	}
	//键盘点击事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = false;//判断该键是否进行响应
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the back key, so the default back handling does not also
			// run, and the exit matches the goback button.
			result = true;//对back响应实现自定义
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		default:
			// Every other key gets the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}


}
