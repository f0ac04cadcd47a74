/*
 * Adapts one plan's OrderItemBean entries to item_plan_detail rows and handles the sign and refuse
 * actions those rows trigger. getView fills the texts, sets button visibility from the item's
 * state, and attaches fresh click listeners that share this adapter's context and list. The sign
 * and refuse listeners call sendRequest, whose callback shows a loading view and passes the body
 * to handleResponse. On success the bean's state is changed in place, and notifyDataSetChanged
 * redraws the row with its new buttons.
 */
package com.renvinor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model.OrderItemBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.RoundImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策划方案详情适配器
 */
public class PlanDetailAdapter extends BaseAdapter {
	/**
	 * context and plans are package-private so the click listeners and the request callback in
	 * this package can read them.
	 */
	Context context;
	List<OrderItemBean> plans;
	private LayoutInflater inflater;
	/**
	 * handleResponse tells sign and refuse replies apart by comparing the callback's url with
	 * these fields, so each request must be sent with one of them unchanged.
	 */
	String signUrl= "https://api.app.example/KKUser/MediPlanSign";
	String refuseUrl= "https://api.app.example/KKUser/PlanRefuse";

	/**
	 * Shows a plan's OrderItemBean entries. state works as the status code: it picks the
	 * status text and which buttons appear. A null list counts as empty.
	 */
	public PlanDetailAdapter(Context context, List<OrderItemBean> plans) {
		this.context = context;
		this.plans = plans;
		this.inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return plans == null ? 0 : plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled. A recycled row keeps its previous texts
		// and visibility, so the code below rewrites them for this item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_plan_detail, null);
		}

		TextView plan = AbViewHolder.get(convertView, R.id.plan);
		TextView planType = AbViewHolder.get(convertView, R.id.plan_type);
		TextView num = AbViewHolder.get(convertView, R.id.num);
		TextView fee = AbViewHolder.get(convertView, R.id.fee);
		TextView state = AbViewHolder.get(convertView, R.id.state);
		TextView name = AbViewHolder.get(convertView, R.id.name);
		RoundImageView headImg = AbViewHolder.get(convertView, R.id.head_img);

		RelativeLayout btnLayout = AbViewHolder.get(convertView, R.id.rl_btn);
		RelativeLayout endLayout = AbViewHolder.get(convertView, R.id.rl_end);
		TextView endNum = AbViewHolder.get(convertView, R.id.end_num);

		TextView planId = AbViewHolder.get(convertView, R.id.plan_id);

		Button pay = AbViewHolder.get(convertView, R.id.pay);
		Button agreePlan = AbViewHolder.get(convertView, R.id.agree_plan);
		Button disagreePlan = AbViewHolder.get(convertView, R.id.disagree_plan);
		Button call = AbViewHolder.get(convertView, R.id.call);

		RelativeLayout llSalesman = AbViewHolder.get(convertView, R.id.rl_salesman);

		OrderItemBean planItem = plans.get(position);
		plan.setText(planItem.getBusinessType());
		planType.setText(planItem.getAgency());
		num.setText("目标金额：" + planItem.getMoney());
		fee.setText("服务费率：" + planItem.getPayRate() + "%");
		// The status text comes from getPlanStatusText for the raw state, and the button choice
		// below tests the same value directly against 1 to 4.
		state.setText("目前状态：" + CommonUtil.getPlanStatusText(planItem.getState()));

		name.setText(planItem.getUserName());
		ImageLoadHelper.loadImage(headImg, planItem.getUserPic(), context);

		planId.setText("方案单号：" + planItem.getPlanId());

		// A loanMoney value of 0 hides the end block, and any other value shows its number. The status
		// branches below may override this visibility.
		if (planItem.getLoanMoney() == 0) {
			endLayout.setVisibility(View.GONE);
		} else {
			endLayout.setVisibility(View.VISIBLE);
			endNum.setText(String.valueOf(planItem.getLoanMoney()));
		}

		// For example, state 1 shows only agree and disagree, 2 shows call, 3 shows pay and the
		// end block, and 4 shows the end block with no button. Any other state hides the whole
		// button area and leaves the end block as set above.
		if (planItem.getState() == 1) {
			btnLayout.setVisibility(View.VISIBLE);
			agreePlan.setVisibility(View.VISIBLE);
			disagreePlan.setVisibility(View.VISIBLE);
			call.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			endLayout.setVisibility(View.GONE);
		} else if (planItem.getState() == 2) {
			btnLayout.setVisibility(View.VISIBLE);
			agreePlan.setVisibility(View.GONE);
			disagreePlan.setVisibility(View.GONE);
			call.setVisibility(View.VISIBLE);
			pay.setVisibility(View.GONE);
			endLayout.setVisibility(View.GONE);
		}else if (planItem.getState() == 3) {
			btnLayout.setVisibility(View.VISIBLE);
			agreePlan.setVisibility(View.GONE);
			disagreePlan.setVisibility(View.GONE);
			call.setVisibility(View.GONE);
			pay.setVisibility(View.VISIBLE);
			endLayout.setVisibility(View.VISIBLE);
		}else if (planItem.getState() == 4) {
			btnLayout.setVisibility(View.VISIBLE);
			agreePlan.setVisibility(View.GONE);
			disagreePlan.setVisibility(View.GONE);
			call.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			endLayout.setVisibility(View.VISIBLE);
		}else {
			btnLayout.setVisibility(View.GONE);
		}

		// New listeners are attached on every bind so a recycled row acts on this position. Each
		// one reads the bean from plans only when clicked.
		llSalesman.setOnClickListener(new SalesmanChatClickListener(this,position));
		agreePlan.setOnClickListener(new AgreePlanClickListener(this,position));
		disagreePlan.setOnClickListener(new DisagreePlanClickListener(this,position));
		call.setOnClickListener(new CallClickListener(this,position));
		pay.setOnClickListener(new PayChatClickListener(this,position));

		return convertView;
	}

	/**
	 * The bean is passed along with the request so the callback updates that exact object, not
	 * whatever sits at the position when the reply arrives.
	 */
	void sendRequest(String url,AbRequestParams params,OrderItemBean plan){
		HttpHelper.sendRequest(context, url, params, new PlanRequestCallback(this,url,plan));
	}

	/**
	 * On IsSuccess the clicked bean takes its new status and the list is redrawn to show it,
	 * otherwise the server's Msg is shown. Unparsable JSON is only logged.
	 */
	protected void handleResponse(String url, String responseText, OrderItemBean plan) {
		if (url.equals(refuseUrl)) {
			try {
				JSONObject result = new JSONObject(responseText);
				if (JsonFieldHelper.getBooleanOrFalse(result, "IsSuccess")) {
					// Changing the bean in place lets notifyDataSetChanged show the new state,
					// because getView reads state from the same object on the redraw.
					plan.setState(6);
					this.notifyDataSetChanged();
				} else {
					AbToastUtil.showToast(this.context, JsonFieldHelper.getStringOrEmpty(result, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (url.equals(signUrl)) {
			try {
				JSONObject result = new JSONObject(responseText);
				if (JsonFieldHelper.getBooleanOrFalse(result, "IsSuccess")) {
					plan.setState(2);
					this.notifyDataSetChanged();
				} else {
					AbToastUtil.showToast(this.context, JsonFieldHelper.getStringOrEmpty(result, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (url.equals("")) {
			try {
				JSONObject result = new JSONObject(responseText);
				if (!JsonFieldHelper.getBooleanOrFalse(result, "IsSuccess")) {
					AbToastUtil.showToast(this.context, JsonFieldHelper.getStringOrEmpty(result, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
