/*
 * Shows a service agreement for one deal ID taken from the launching Intent. onCreate binds the
 * views, then loadData posts the ID to the agreement endpoint and shows a loading view.
 * CheckServiceDealResponseHandler receives the reply, and parseResponse turns the body into
 * DealBean entries. Only the first entry fills the HTML agreement text and the two signature
 * images. When a client opens an agreement they have not yet agreed to, the button row appears,
 * and the OK button passes the deal and target IDs on to ClientSignActivity.
 */
package com.renvinor.activity_chatextends;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_client.ClientSignActivity;
import com.renvinor.model.DealBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务协议Activity
 */
public class CheckServiceDealActivity extends AbActivity implements View.OnClickListener {

	private TextView titleView,dealDetailView,dealIdView;
	private ImageView goBackView;
	private String dealId;
	private Button okButton;
	/**
	 * Endpoint that takes the ProtocolId parameter and returns the agreement records.
	 */
	private String protocolUrl = "https://api.lending.example/KKUser/MediProtocolRequest";
	/**
	 * Parsed records are appended and never cleared, and only index 0 is displayed.
	 */
	private List<DealBean> dealList = new ArrayList<DealBean>();
	/**
	 * Holds this Activity so that helpers, toasts and the response handler get a context.
	 */
	AbActivity activity;
	private AbRequestParams requestParams;
	private LinearLayout btnLayout;
	private ImageView salesmanSignView,customerSignView;
	private String targetId;
	/**是否是客户点进来**/
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_agent_service_deal);
		initViews();
		loadData();
	}

	/**
	 * Reads the Intent extras and looks up every view that loadData and parseResponse use
	 * afterwards.
	 */
	private void initViews() {
		activity=this;
		Intent intent=getIntent();
		if (intent!=null) {
			dealId=intent.getStringExtra("DealId");
			// Defaults to 0 when the extra is absent, so the button row is only revealed for an
			// explicit TYPE of 1.
			type=intent.getIntExtra("TYPE",0);
			targetId=intent.getStringExtra("TargetId");
			LogUtil.info(dealId+"-*-******");
			btnLayout=(LinearLayout)findViewById(R.id.ll_btn);
			dealDetailView=(TextView)findViewById(R.id.deal_detail);
			goBackView=(ImageView)findViewById(R.id.goback);
			titleView=(TextView)findViewById(R.id.title);
			okButton=(Button)findViewById(R.id.ok_btn);
			dealIdView=(TextView)findViewById(R.id.deal_id);
			salesmanSignView=(ImageView)findViewById(R.id.salesman_sign);
			customerSignView=(ImageView)findViewById(R.id.customer_sign);
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		goBackView.setOnClickListener(this);
		titleView.setText("服务协议");
		okButton.setOnClickListener(this);
		dealIdView.setText("协议单号："+dealId);
		// Starts from the common user parameters and adds the deal ID as ProtocolId, so the server
		// looks up this one agreement.
		requestParams = CommonUtil.buildUserParams(activity);
		requestParams.put("ProtocolId", dealId);
		requestProtocol(protocolUrl, requestParams);
		// The loading view is shown right after the request is dispatched.
		CommonUtil.showLoadingView(activity);
	}

	/**
	 * 请求协议
	 */
	private void requestProtocol(String url,AbRequestParams params){
		HttpHelper.sendRequest(activity, url, params, new CheckServiceDealResponseHandler(this));
	}
	/**
	 * Fills dealList from the ObjData array and renders the first record, or shows the server's
	 * Msg as a toast when IsSuccess is false or missing.
	 */
	protected void parseResponse(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
				JSONArray jsonArray = JsonFieldHelper.getJsonArray(jsonObject,"ObjData");
				for (int i = 0;i < jsonArray.length();i++){
					DealBean dealBean = new DealBean();
					// Reuses jsonObject for each array element, which is safe because the failure
					// toast is in the other branch and reads the outer object.
					jsonObject = jsonArray.getJSONObject(i);
					// getString and getInt throw JSONException when a key is missing, which ends
					// parsing in the catch; beans added before that stay in dealList but nothing
					// is shown.
					dealBean.setCustomerIdNumber(jsonObject.getString("CustomerIDNumber"));
					dealBean.setCustomerMobile(jsonObject.getString("CustomerMobile"));
					dealBean.setCustomerName(jsonObject.getString("CustomerName"));
					dealBean.setDate(jsonObject.getString("Date"));
					dealBean.setUserName(jsonObject.getString("UserName"));
					dealBean.setSalesManSignPic(jsonObject.getString("SalesManSignPic"));
					dealBean.setCustomerSignPic(jsonObject.getString("CustomerSignPic"));
					dealBean.setIsAgree(jsonObject.getInt("IsAgree"));
					dealList.add(dealBean);
				}
				// An empty ObjData array leaves the screen with only the title and the deal
				// number.
				if (dealList.isEmpty())
					return;
				// Example: with TYPE 1 and IsAgree 0 the buttons appear; with TYPE 0, or IsAgree
				// 1, the row keeps its layout visibility.
				if (type==1&&dealList.get(0).getIsAgree()==0){
					btnLayout.setVisibility(View.VISIBLE);
				}
				showProtocolText(dealList.get(0));
				// Empty signature URLs are skipped, so the image views keep their layout content.
				if (!TextUtils.isEmpty(dealList.get(0).getSalesManSignPic())){ImageLoadHelper.loadPlainImage(salesmanSignView, dealList.get(0).getSalesManSignPic(), activity);}
				if (!TextUtils.isEmpty(dealList.get(0).getCustomerSignPic())){ImageLoadHelper.loadPlainImage(customerSignView,dealList.get(0).getCustomerSignPic(),activity);}
			}else{
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(jsonObject,"Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示协议内容
	 * @param dealBean
	 */
	private void showProtocolText(DealBean dealBean){
		// The customer, agent and date fields are spliced into the markup as anchor text, so each
		// value shows up styled as a link.
		String html="甲方：<br/>" +
				"\t\t\t\t姓名：<a href=\"http://www.dreamdu.com/xhtml/\">"+dealBean.getCustomerName()+"</a><br/>" +
				"\t\t\t\t手机号码：<a href=\"http://www.dreamdu.com/xhtml/\">"+dealBean.getCustomerMobile()+"</a><br/>" +
				"\t\t\t\t身份证号：<a href=\"http://www.dreamdu.com/xhtml/\">"+dealBean.getCustomerIdNumber()+"</a><br/><br/>" +
				"乙方：<a href=\"http://www.dreamdu.com/xhtml/\">"+dealBean.getUserName()+"</a><br/><br/>" +
				"丙方：<a href=\"http://www.dreamdu.com/xhtml/\">示例方运营机构</a><br/><br/>" +
				"\t\t\t\t为了使用示例方平台进行融资服务，您应当事先阅读并同时遵守《代理服务协议》（以下简称“本协议”）及您与示例方运营机构（以下简称“示例方”）签署的相关服务协议。示例方依据本协议为用户（以下或称“您”）提供融资代理的居间服务。<br/><br/>" +
				"\t\t\t\t示例方在此特别提醒您认真阅读和充分理解本协议各条款，特别是其中所涉及的免除或限制示例方责任、限制用户权利、争议解决和法律适用条款。请您审慎阅读并选择是否接受本协议。除非您接受本协议所有条款，否则您无权使用示例方平台服务。您一经点击已阅读并同意本协议，即视为对本协议的理解和接受，您同意本协议对示例方和您具有法律约束力。如果您不同意本协议的任何内容或无法准确理解相关条款，请不要进行后续操作。<br/><br/>" +
				"鉴于：<br/>" +
				"1．示例方是依法成立且有效存续的股份有限公司，运营管理示例方平台，为示例方平台上的信贷融资代理提供居间服务；<br/>" +
				"2．甲方为具有完全民事权利能力和民事行为能力的自然人，乙方为具有完全民事权利能力和行为能力的自然人或者是具有经营贷款业务资质的第三方机构；<br/>" +
				"3．甲方拟通过示例方平台上的乙方获得资金， 乙方拟通过示例方平台代理甲方融资事宜<br/><br/>" +
				"为此，各方经协商一致，达成协议条款如下：<br/>" +
				"<h3>第一条 代理</h3>" +
				"1. 甲方委托乙方代理申请融资事宜，甲方承诺所提供的资料文件真实有效，如有虚假，甲方自行承担一切后果及法律责任，与乙方无关。<br/>" +
				"2. 甲方承诺所办理的融资用途用于正常的消费购物，不得从事非法活动，否则自愿承担一切不良后果，一切法律责任与乙方无关。<br/>" +
				"3. 乙方承诺所收集整理的资料仅限于申请乙方指定的融资所用，不向第三方泄露甲方的资料文件，如乙方泄露甲方资料造成损失的，责任由乙方承担。<br/>" +
				"<h3>第二条 代理服务费</h3>" +
				"\t\t\t\t融资后甲方承诺按实际融资总额度的     "+"%一次性向乙方支付代理服务费。融资成功后甲方需向乙方以转账的方式一次性支付所约定的代理费用，不得以任何理由拒付或少付，如逾期每天按代理服务费总额的0.5%收取违约金；如不支付，乙方为保证合法权益会采取一些措施来追讨（包括委托丙方追讨），期间所产生的任何开支费用和责任全由甲方承担。<br/>" +
				"<h3>第三条 适用法律及争议解决</h3>" +
				"\t\t\t\t本协议的签订、履行、终止、解释均适用中华人民共和国法律。<br/>" +
				"\t\t\t\t因本协议引起的或与本协议有关的任何争议，任何一方均有权向本协议签订地深圳市南山区人民法院提请诉讼。代理人（乙方）向示例方指定的第三方公司转让本协议项下代理费债权的，约定由债权受让人向甲方住所地法院提请诉讼。<br/>" +
				"<h3>第四条 其他</h3>" +
				"\t\t\t\t本协议采用电子文本形式制成，经甲乙双方通过示例方平台在线同意签订后生效。各方均认可电子文本形式的协议效力。<br/>" +
				"\t\t\t\t甲乙双方均委托示例方通过其设立的专用服务器保管所有与本协议有关的书面文件和电子信息。本协议任何一方下载打印本协议文本，均不得添加、修改或者涂改任何条款。<br/>" +
				"\t\t\t\t本协议的任何修改、补充均以示例方平台电子文本形式作出。<br/><br/>" +
				"日期：<a href=\"http://www.dreamdu.com/xhtml/\">"+dealBean.getDate()+"</a>" ;
		// Html.fromHtml turns the br, h3 and anchor tags into spans for the TextView.
		dealDetailView.setText(Html.fromHtml(
				html));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ok_btn:
				// Only DealId and TargetId are forwarded, not TYPE. Finishing afterwards means
				// that going back from the signing screen skips this agreement screen.
				Intent intent=new Intent(activity,ClientSignActivity.class);
				intent.putExtra("DealId",dealId);
				intent.putExtra("TargetId",targetId);
				startActivity(intent);
				// The exit animation is applied right after startActivity, the same way it is done
				// after finish below.
				overridePendingTransition(0, R.anim.out_lift);
				finish();
				break;
			case R.id.goback:
				finish();
				overridePendingTransition(0, R.anim.out_lift);
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key exits with the same animation as the on-screen back arrow, and returning
		// true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}else{
			// All other keys keep the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

}
