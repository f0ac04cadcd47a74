/*
 * Lists market customers as a paged, pull-to-refresh list and opens a customer's order detail when
 * an entry is tapped. Cached JSON is drawn first, then a refresh is started. Refresh and load-more
 * share one parameter object whose PageIndex decides whether parseResponse replaces or appends the
 * displayed rows. ClientListCallback takes the network reply. Taps are ignored when they come too
 * fast, and a confirmation dialog is shown instead until the application reports it is
 * initialized.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.MyApplication;
import com.renvinor.R;
import com.renvinor.activity_salesman.OrderDetailActivity;
import com.renvinor.adapter2.NewClientAdapter;
import com.renvinor.model2.MarketCustomer;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.ConfirmDialog;
import com.renvinor.view.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

public class ClientListFragment extends Fragment implements ZrcListView.OnItemClickListener {

	ZrcListView listView;

	private NewClientAdapter adapter;
	/**
	 * Holds only the latest reply's page. It is cleared and reused on every parse.
	 */
	private List<MarketCustomer> clients = new ArrayList<MarketCustomer>();
	/**
	 * Accumulates every page shown. The adapter is bound to it and onItemClick indexes into it, so
	 * it is only changed in place.
	 */
	private List<MarketCustomer> displayedClients = new ArrayList<MarketCustomer>();
	private AbRequestParams requestParams;
	int pageIndex = 1;
	boolean isDestroyed = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.info("执行了这里++++++");
		View rootView = inflater.inflate(R.layout.fragment_client_list, null);
		listView = (ZrcListView) rootView.findViewById(R.id.zListView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.info("执行了这里******");
		initList();
	}

	private void initList() {
		isDestroyed = false;

		ListViewHelper.setupListView(getActivity(), listView);

		listView.setOnRefreshStartListener(new ClientListRefreshListener(this));
		listView.setOnLoadMoreStartListener(new ClientListLoadMoreListener(this));

		// The cache stored under "MARKETCUSTOMERLIST" is parsed before the request parameters
		// exist. At this point pageIndex is its initial 1 on first creation, so the cache counts
		// as a first page.
		String result = PrefsHelper
				.getJsonCache(getActivity(), "MARKETCUSTOMERLIST");
		if (result != null) {
			parseResponse(result);
		}

		requestParams = CommonUtil.buildUserParams(getActivity());

		pageIndex = 1;
		requestParams.put("PageIndex", pageIndex);
		listView.setOnItemClickListener(this);

		listView.refresh();
	}

	protected void onRefresh() {
		pageIndex = 1;
		requestParams.put("PageIndex", pageIndex);
		// Refresh and load-more hit the same endpoint and differ only in PageIndex.
		requestData("https://api.loanmarket.example" + "/KKUser/MarketCustomerList",
				requestParams);
	}

	protected void onLoadMore() {
		pageIndex++;
		requestParams.put("PageIndex", pageIndex);
		requestData("https://api.loanmarket.example" + "/KKUser/MarketCustomerList",
				requestParams);
	}

	private void requestData(String url, AbRequestParams params) {
		HttpHelper.sendRequest(getActivity(), url, params,
				new ClientListCallback(this));
	}

	protected void parseResponse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(json,
					"IsSuccess");
			if (!isSuccess) {
				AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(
						json, "Msg"));
				return;
			}

			JSONArray objArray = JsonFieldHelper.getJsonArray(json, "ObjData");
			// clients is cleared rather than replaced. A JSONException partway through leaves it
			// partly filled, but displayedClients stays unchanged because the exception skips the
			// merge below.
			clients.clear();
			for (int i = 0; i < objArray.length(); i++) {
				MarketCustomer marketCustomer = new MarketCustomer();

				// If an element is not a JSON object this cast throws ClassCastException, which
				// the JSONException catch below does not handle.
				JSONObject customer = (JSONObject) objArray.get(i);

				marketCustomer.setAge(customer.getInt("Age"));
				marketCustomer.setAssets(customer.getString("Assets"));
				marketCustomer.setCustomerName(customer.getString("CustomerName"));
				marketCustomer.setId(customer.getInt("Id"));
				// LoanMoney is read as an int here, so the value must fit in 32 bits.
				marketCustomer.setLoanMoney(customer.getInt("LoanMoney"));
				marketCustomer.setLoanMonth(customer.getInt("LoanMonth"));
				marketCustomer.setPayWay(customer.getInt("PayWay"));
				marketCustomer.setPublishDate(customer.getString("PublishDate"));
				marketCustomer.setPublishPic(customer.getString("PublishPic"));
				marketCustomer.setSocialInsurance(customer.getInt("SocialInsurance"));
				marketCustomer.setType(customer.getInt("Type"));

				clients.add(marketCustomer);

			}

			// 根据页码判断当前操作属于哪种（ 刷新，加载更多 ）
			if (pageIndex == 1) {
				// Unlike the agency-fee list there is no empty view. The adapter is set again on
				// every first page, even when that page is empty.
				displayedClients.clear();
				displayedClients.addAll(clients);

				if (adapter == null) {
					adapter = new NewClientAdapter(getActivity(),
							displayedClients);
				}

				listView.setAdapter(adapter);

			} else {
				displayedClients.addAll(clients);
				adapter.notifyDataSetChanged();
			}

			// An empty page stops load-more. Any items mark success so the next load-more can run.
			if (clients == null || clients.isEmpty()) {
				listView.stopLoadMore();

			} else {
				listView.setLoadMoreSuccess();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
	}

	@Override
	public void onItemClick(ZrcListView parent, View view, int position, long id) {
		// Taps that CommonUtil.isRapidClick treats as too fast are dropped.
		if (CommonUtil.isRapidClick()) {
			return;
		}
		// Until MyApplication.isInitialized is true, a ConfirmDialog is shown instead of the
		// detail screen.
		if (!MyApplication.isInitialized) {
			AbDialogUtil.showDialog(ConfirmDialog.create(getActivity()));
		} else {
			Intent intent = new Intent();
			// The id is passed as a string, so id 42 becomes "42". position is used directly as
			// the index into displayedClients.
			intent.putExtra("Id",displayedClients.get(position).getId()+"");
			intent.setClass(getActivity(), OrderDetailActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.out_to_lift);
		}
	}
}
