/*
 * Lists shops page by page from a search whose text and filters come from the launching intent.
 * loadFirstPage turns those extras into one shared AbRequestParams, fills defaults for missing
 * ones, sets PageIndex to 1 and starts the list's refresh. refreshData and loadNextPage set
 * pageIndex and send the same params through a StoreListResponseHandler. handleResponse reads
 * pageIndex to decide whether to replace the shown items or append to them. The call order
 * matters: readIntentExtras binds the views that initViews and loadFirstPage use.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.FinancialMarketAdapter;
import com.renvinor.model2.StoreItem;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

/**
 * 微店列表页
 * 
 */
public class StoreListActivity extends AbActivity implements View.OnClickListener {

	AbActivity activity;
	private ImageButton backButton;
	private TextView titleView;

	ZrcListView zListView;
	private String searchContent;
	/**
	 * Filter values from the intent; missing ones are sent as defaults in loadFirstPage.
	 */
	private String sexFilter;
	private String businessTagFilter;
	private String uniqueTagFilter;
	private String loanTypeFilter;
	private String conditionFilter;
	private String searchUrl = "https://api.app.example/KKUser/SearchShopList";
	/**
	 * Items of the most recent page only; shopItems accumulates the pages that the adapter shows.
	 */
	private List<StoreItem> shopList;
	List<StoreItem> shopItems = new ArrayList<StoreItem>();
	private FinancialMarketAdapter adapter;
	private AbRequestParams httpParams;
	/**
	 * Current page, 1-based; it is also read when a response arrives to tell a first page from a
	 * later one.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_look_me);

		activity = this;
		readIntentExtras();
		initViews();
	}

	private void readIntentExtras() {
		// 获取传值
		Intent intent = getIntent();
		if (intent != null) {
			searchContent = intent.getStringExtra("SearchContent");
			sexFilter = intent.getStringExtra("Sex");
			businessTagFilter = intent.getStringExtra("BusinessTag");
			uniqueTagFilter = intent.getStringExtra("UniqueTag");
			loanTypeFilter = intent.getStringExtra("LoanType");
			conditionFilter = intent.getStringExtra("Condition");
			// 显示返回按钮,顶部标题
			backButton = (ImageButton) this.findViewById(R.id.goback);
			titleView = (TextView) this.findViewById(R.id.title);
			zListView = (ZrcListView) findViewById(R.id.zListView);
		}
	}

	private void initViews() {
		backButton.setOnClickListener(this);
		titleView.setText("微店列表");
		loadFirstPage();
	}

	private void loadFirstPage() {
		ListViewHelper.setupListView(activity, zListView);
		zListView.setOnRefreshStartListener(new StoreListRefreshListener(this));

		zListView.setOnLoadMoreStartListener(new StoreListLoadMoreListener(this));
		zListView.setOnItemClickListener(new StoreListItemClickListener(this));
		httpParams = CommonUtil.buildUserParams(activity);
		if (TextUtils.isEmpty(searchContent)) {
			// Text filters default to an empty string, while Sex and LoanType below default to
			// "-1".
			httpParams.put("SearchContent", "");
		}else{
			httpParams.put("SearchContent", searchContent);
		}
		if (TextUtils.isEmpty(sexFilter)) {
			httpParams.put("Sex", "-1");
		}else{
			httpParams.put("Sex", sexFilter);
		}
		if (TextUtils.isEmpty(businessTagFilter)) {
			httpParams.put("BusinessTag", "");
		}else{
			httpParams.put("BusinessTag", businessTagFilter);
		}
		if (TextUtils.isEmpty(uniqueTagFilter)) {
			httpParams.put("UniqueTag", "");
		}else{
			httpParams.put("UniqueTag", uniqueTagFilter);
		}
		if (TextUtils.isEmpty(loanTypeFilter)) {
			httpParams.put("LoanType", "-1");
		}else{
			httpParams.put("LoanType", loanTypeFilter);
		}
		if (TextUtils.isEmpty(conditionFilter)) {
			httpParams.put("Condition", "");
		}else{
			httpParams.put("Condition", conditionFilter);
		}

		pageIndex=1;
		httpParams.put("PageIndex", pageIndex);
		// Starts the list's refresh rather than sending a request here; the params already hold
		// page 1.
		zListView.refresh();
	}

	/**
	 * Pull to refresh
	 */
	protected void refreshData() {
		// A pull-to-refresh always goes back to page 1 with the same filters.
		pageIndex=1;
		httpParams.put("PageIndex", pageIndex);
		sendListRequest();
	}

	/**
	 * Load more
	 */
	protected void loadNextPage() {
		// Each load-more asks for the next page, e.g. after page 1 the next request carries
		// PageIndex 2.
		pageIndex++;
		httpParams.put("PageIndex", pageIndex);
		sendListRequest();
	}

	/**
	 * 发送http请求
	 */
	private void sendListRequest() {
		// Every page request reuses httpParams, so the filters never change after loadFirstPage;
		// only PageIndex differs.
		HttpHelper.sendRequest(activity,searchUrl,httpParams, new StoreListResponseHandler(this));
	}

	/**
	 * 解析处理http返回结果
	 * 
	 * @param responseString
	 */
	protected void handleResponse(String responseString) {
		try {
			JSONObject json = new JSONObject(responseString);
			boolean result = JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess");
			if (result) {
				JSONArray list = JsonFieldHelper.getJsonArray(json, "ObjData");
				shopList = new ArrayList<StoreItem>();
				for (int i = 0; i < list.length(); i++) {
					StoreItem item = new StoreItem();
					JSONObject jObject = (JSONObject) list.get(i);
					item.setUserId(jObject.getString("UserId"));
					item.setLoanCount(jObject.getInt("LoanCount"));
					item.setNickName(jObject.getString("NickName"));
					item.setPic(jObject.getString("Pic"));
					item.setProductCount(jObject.getInt("ProductCount"));
					item.setRemark(jObject.getString("Remark"));
					shopList.add(item);
				}

				// Page 1 replaces all shown items; the adapter is created once over shopItems and
				// reattached to the list.
				if (pageIndex == 1) {
					shopItems.clear();
					shopItems.addAll(shopList);
					if (adapter==null) {
						adapter = new FinancialMarketAdapter(activity, shopItems);
					}
					zListView.setAdapter(adapter);
				} else {
					// Later pages are appended to shopItems and the existing adapter is notified.
					shopItems.addAll(shopList);
					adapter.notifyDataSetChanged();
				}
				// An empty page stops further load-more; a non-empty one reports load-more
				// success.
				if (shopList == null || shopList.isEmpty()) {
					zListView.stopLoadMore();
				} else {
					zListView.setLoadMoreSuccess();
				}

			} else {
				// On failure only the server's Msg is shown; the list and pageIndex stay as they
				// were.
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(json, "Msg"));
			}
		} catch (JSONException e) {
			// A missing or mistyped field only prints the stack trace, and that page is not shown.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

	}

}
