/*
 * Shows the shop's loan orders as a paged, pull-to-refresh list. initList first draws any cached
 * JSON. It then builds the request parameters and starts a refresh. onRefresh and onLoadMore set
 * PageIndex on that one shared parameter object and send it to the loan-list endpoint, with
 * AgencyFeeCallback taking the reply. parseResponse turns each reply page into ShopLoanItem
 * objects. Page 1 replaces the shown items and later pages are appended. The result also tells the
 * list whether more pages can be loaded.
 */
package com.renvinor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.LoanListAdapter;
import com.renvinor.model2.CustomerPublishInfo;
import com.renvinor.model2.ShopLoanItem;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

public class AgencyFeeFragment extends Fragment implements ZrcListView.OnItemClickListener {
	/**
	 * Every page request goes to this one endpoint with the same requestParams object; only
	 * PageIndex changes between calls.
	 */
	private String url = "https://api.loanmarket.example" + "/KKUser/ShopLoanList";
	ZrcListView listView;
	private ImageView emptyView;
	private LoanListAdapter adapter;
	private List<ShopLoanItem> shopLoans;
	/**
	 * This is the page most recently requested. parseResponse reads it to choose between replacing
	 * and appending, so it must be set before the matching request is sent.
	 */
	int pageIndex = 1;
	/**
	 * Holds every page shown so far. The adapter is built over this same list instance, so it is
	 * only changed in place with clear and addAll and never reassigned.
	 */
	private List<ShopLoanItem> loadedItems = new ArrayList<ShopLoanItem>();
	private AbRequestParams requestParams;
	boolean isDestroyed = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_agency_fee, null);
		listView = (ZrcListView) rootView.findViewById(R.id.zListView);
		emptyView = (ImageView) rootView
				.findViewById(R.id.img);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
	}

	private void initList() {
		isDestroyed = false;

		ListViewHelper.setupListView(getActivity(), listView);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshStartListener(new AgencyFeeRefreshListener(this));
		listView.setOnLoadMoreStartListener(new AgencyFeeLoadMoreListener(this));

		// Cached JSON stored under "AGENCYFEE" is parsed first so old data shows before the
		// network answers. On the fragment's first initList, pageIndex still holds its initial 1,
		// so the cached reply is treated as a first page.
		String result = PrefsHelper.getJsonCache(getActivity(), "AGENCYFEE");
		if (result != null) {
			parseResponse(result);
		}

		// The parameters are built before listView.refresh(). onRefresh and onLoadMore write
		// PageIndex into this object, so it must already exist when a refresh starts.
		requestParams = CommonUtil.buildUserParams(getActivity());

		requestParams.put("ShopId", CommonUtil.getUserId(getActivity()));

		pageIndex = 1;
		requestParams.put("PageIndex", pageIndex);

		listView.refresh();
	}

	protected void onRefresh() {
		pageIndex = 1;
		requestParams.put("PageIndex", pageIndex);

		requestData();
	}

	protected void onLoadMore() {
		// Example: a refresh sets page 1, then two load-mores send PageIndex 2 and then 3.
		pageIndex++;
		requestParams.put("PageIndex", pageIndex);
		requestData();
	}

	private void requestData() {

		// This method only sends the request. Handling the reply is left to AgencyFeeCallback,
		// which is given this fragment.
		HttpHelper.sendRequest(getActivity(), url, requestParams,
				new AgencyFeeCallback(this));
	}

	protected void parseResponse(String result) {
		try {

			JSONObject json = new JSONObject(result);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(json,
					"IsSuccess");

			// When the reply reports failure, the server's Msg is toasted and the method returns
			// before the list or the load-more state is touched.
			if (!isSuccess) {
				AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(
						json, "Msg"));
				return;
			}

			JSONArray objArray = JsonFieldHelper.getJsonArray(json, "ObjData");

			// A fresh list on each call, so it holds only this reply's page.
			shopLoans = new ArrayList<ShopLoanItem>();

			for (int i = 0; i < objArray.length(); i++) {
				ShopLoanItem loanItem = new ShopLoanItem();
				JSONObject loanObj = objArray.getJSONObject(i);

				// getString and getInt throw JSONException for a missing or mistyped key. The
				// catch below then abandons the whole page before loadedItems is changed, so a
				// partly parsed page never reaches the screen.
				loanItem.setCustomerName(loanObj.getString("CustomerName"));
				loanItem.setMoney(loanObj.getInt("Money"));
				loanItem.setOrderId(loanObj.getInt("OrderId"));
				loanItem.setPicPath(loanObj.getString("PicPath"));
				loanItem.setProfit(loanObj.getInt("Profit"));
				loanItem.setState(loanObj.getInt("State"));
				loanItem.setProtocolId(loanObj.getInt("ProtocolId"));

				JSONObject cpObj = loanObj.getJSONObject("CustomerPublish");
				CustomerPublishInfo cpInfo = new CustomerPublishInfo();

				cpInfo.setId(cpObj.getInt("Id"));
				cpInfo.setAge(cpObj.getInt("Age"));
				cpInfo.setAssets(cpObj.getString("Assets"));
				cpInfo.setCompanyType(cpObj.getInt("CompanyType"));
				cpInfo.setCredit(cpObj.getInt("Credit"));
				cpInfo.setCustomerId(cpObj.getString("CustomerId"));
				cpInfo.setCustomerName(cpObj.getString("CustomerName"));
				cpInfo.setFee(cpObj.getInt("Fee"));
				cpInfo.setIndustry(cpObj.getInt("Industry"));
				cpInfo.setIsShowFee(cpObj.getInt("IsShowFee"));
				cpInfo.setIsShowQualifications(cpObj.getInt("IsShowQualifications"));
				// LoanMoney is read as a long, while every other number here is read as an int.
				cpInfo.setLoanMoney(cpObj.getLong("LoanMoney"));
				cpInfo.setLoanMonth(cpObj.getInt("LoanMonth"));
				cpInfo.setPayWay(cpObj.getInt("PayWay"));
				cpInfo.setProfession(cpObj.getInt("Profession"));
				cpInfo.setQualifications(cpObj.getString("Qualifications"));
				cpInfo.setRemark(cpObj.getString("Remark"));
				cpInfo.setRequirements(cpObj.getString("Requirements"));
				cpInfo.setSex(cpObj.getInt("Sex"));
				cpInfo.setSignType(cpObj.getInt("SignType"));
				cpInfo.setSocialInsurance(cpObj.getInt("SocialInsurance"));
				cpInfo.setType(cpObj.getInt("Type"));
				cpInfo.setUserId(cpObj.getString("UserId"));

				loanItem.setCustomerPublish(cpInfo);
				shopLoans.add(loanItem);
			}

			// Page 1 replaces what is shown. For example, a refresh returning 5 items after 30
			// were loaded leaves 5. Any later page is appended to what is already there.
			if (pageIndex == 1) {
				loadedItems.clear();

				loadedItems.addAll(shopLoans);

				// An empty first page shows emptyView. An existing adapter is notified because
				// loadedItems was just cleared under it.
				if (loadedItems.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} else {
					emptyView.setVisibility(View.GONE);
					// The adapter is created once over loadedItems and then reused on every later
					// refresh.
					if (adapter == null) {
						adapter = new LoanListAdapter(getActivity(), loadedItems);
					}

					listView.setAdapter(adapter);
				}
			} else {
				loadedItems.addAll(shopLoans);
				adapter.notifyDataSetChanged();
			}

			// An empty page stops load-more. A page with items marks the load as successful so
			// another load-more can follow.
			if (shopLoans == null || shopLoans.isEmpty()) {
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

	}

}
