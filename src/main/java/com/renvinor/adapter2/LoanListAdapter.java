/*
 * Lists a shop's loan items, one row each, with a nested list of lower-level loans that is filled
 * on demand. getView binds the item and attaches two listeners: the release button builds publish
 * params and calls sendRequest, and the detail button makes the nested list visible and calls
 * sendLoanPush. The push request answers through LoanPushCallback into showLoanList, which parses
 * the reply into LoanOrder objects and gives them to a WorkbenchAdapter on that row's nested list.
 * Release replies go to a ShowMessageCallback that is handed this adapter.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model2.LoanOrder;
import com.renvinor.model2.ShopLoanItem;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoanListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Rows and listeners index into this list by position; a null list gives zero rows.
	 */
	List<ShopLoanItem> orders;
	private LayoutInflater inflater;
	/**
	 * Holds the most recently parsed nested list; each showLoanList call replaces it, whichever
	 * row it was for.
	 */
	private ArrayList<LoanOrder> loanList;
	
	private String shopShowAddLoanUrl = "https://api.loanapp.example/KKUser/ShopShowAddLoan";
	String shopLoanPushListUrl = "https://api.loanapp.example/KKUser/ShopLoanPushList";
	String customerPublishUrl = "https://api.loanapp.example/KKUser/CustomerPublish";
	
	public LoanListAdapter(Context context, List<ShopLoanItem> orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (orders == null) ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled one keeps its views, so every field and
		// listener below is set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_workbench, null);
		}
		
		ShopLoanItem order = orders.get(position);
		
		// 初始化视图控件
		ImageView headImg = AbViewHolder.get(convertView, R.id.img_head);
		TextView orderId = AbViewHolder.get(convertView, R.id.order_id);
		TextView money = AbViewHolder.get(convertView, R.id.money);
		TextView profit = AbViewHolder.get(convertView, R.id.profit);
		ImageView planImg = AbViewHolder.get(convertView, R.id.plan_img);
		Button release = AbViewHolder.get(convertView, R.id.release);
		ImageButton nextDetail = AbViewHolder.get(convertView, R.id.next_detail);
		MyListView listView = AbViewHolder.get(convertView, R.id.mylistview);
		// Collapsing the nested list on every bind keeps a recycled row from showing the
		// lower-level loans of the item it held before; it opens again only through the detail
		// button.
		listView.setVisibility(View.GONE);
		
		// 设置视图内容
		ImageLoadHelper.loadImage(headImg, order.getHeadImage(), context);
		orderId.setText("单号：" + order.getOrderNo());
		money.setText(order.getCustomerName() + " ￥" + order.getMoney());
		profit.setText(order.getProfit() + "元");
		CommonUtil.setStatusIcon(planImg, order.getState());
		
		// 发布客户
		release.setOnClickListener(new LoanApplyClickListener(this, position));
		
		// 查看下级申请
		nextDetail.setOnClickListener(new ProtocolClickListener(this, listView, order));

		return convertView;
	}

	/**
	 * 获取下级借款人数据
	 * @param params
	 * @param url
	 * @param listView
	 */
	protected void sendLoanPush(AbRequestParams params, String url, MyListView listView) {
		// Each call gets its own LoanPushCallback holding the target list view, so a reply fills
		// the nested list of the row whose button was tapped.
		HttpHelper.sendRequest(context, url, params, new LoanPushCallback(this, listView));
	}

	/**
	 * 显示公司下级贷款单列表
	 * @param response
	 * @param listView
	 */
	protected void showLoanList(String response, MyListView listView) {
		JSONObject resObj;
		try {
			// 获取返回数据
			resObj = new JSONObject(response);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(resObj, "IsSuccess");
			// A false flag shows the server's Msg as a toast and leaves the nested list as it was.
			if (isSuccess) {
				// 解析借款单列表数据
				JSONArray loanArray = JsonFieldHelper.getJsonArray(resObj, "ObjData");
				loanList = new ArrayList<LoanOrder>();
				// Each element must carry every key read below; org.json's getString and getInt
				// throw JSONException on a missing key, which ends the whole parse so no adapter
				// is set.
				for (int i = 0; i < loanArray.length(); i++) {
					LoanOrder loan = new LoanOrder();
					JSONObject loanObj = (JSONObject) loanArray.get(i);
					loan.setBusinessType(loanObj.getString("BusinessType"));
					loan.setMoney(loanObj.getInt("Money"));
					loan.setMyRate(loanObj.getInt("MyRate"));
					loan.setPayRate(loanObj.getInt("PayRate"));
					loan.setState(loanObj.getInt("State"));
					loan.setIdState(loanObj.getInt("IDState"));
					loan.setIsShow(loanObj.getInt("IsShow"));
					loan.setPlusMinus(loanObj.getInt("PlusMinus"));
					loan.setResellerName(loanObj.getString("ResellerName"));
					loan.setResellerRate(loanObj.getInt("ResellerRate"));
					loan.setSubProtocolId(loanObj.getString("SubProtocolId"));
					loan.setPlanId(loanObj.getInt("PlanId"));		// 方案id
					loan.setProfit(loanObj.getInt("Profit"));
					
					loanList.add(loan);
				}
				
				// 显示公司下级贷款单列表
				listView.setAdapter(new WorkbenchAdapter(context, loanList));
				
			} else {
				AbToastUtil.showToast(context, JsonFieldHelper.getStringOrEmpty(resObj, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * 请求服务器
	 */
	void sendRequest(AbRequestParams params, String url) {
		// Replies arrive through a new ShowMessageCallback built around this adapter.
		HttpHelper.sendRequest(context, url, params, new ShowMessageCallback(this));
	}

	/**
	 * 显示发布结果信息
	 * @param response
	 */
	protected void showReleaseResult(String response) {
		JSONObject resObj;
		try {
			resObj = new JSONObject(response);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(resObj, "IsSuccess");
			// Success shows a fixed message; failure shows the server's Msg, and text that does
			// not parse as JSON is only printed.
			if (isSuccess) {
				AbToastUtil.showToast(context, "发布客户成功");
			} else {
				AbToastUtil.showToast(context, JsonFieldHelper.getStringOrEmpty(resObj, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
