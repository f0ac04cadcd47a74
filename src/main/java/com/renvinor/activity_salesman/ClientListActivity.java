/*
 * Shows a paged list of customers that match search filters passed in the intent. onCreate reads
 * four filter extras, attaches refresh, load-more and item-click listeners to the ZrcListView, and
 * builds one requestParams map that every later request reuses, then starts a refresh. A refresh
 * resets pageIndex to 1 and load-more raises it; both post to the customer search endpoint, and
 * ClientListCallback hands the reply to handleResponse. There the page's rows land in clients and
 * then either replace or extend clientsCache, the list the adapter displays.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.ClientAdapter;
import com.renvinor.model2.ClientInfo;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.view.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

public class ClientListActivity extends AbActivity implements View.OnClickListener{

	private ImageButton backButton;
	private TextView titleView;
	
	ZrcListView listView;
	
	/**
	 * Filter values from the "Requirement", "Assets", "MoneyLeft" and "MoneyRight" extras; any of
	 * them may be null, and loadList substitutes defaults.
	 */
	private String requirement;
	private String assets;
	private String moneyLeft;
	private String moneyRight;
	
	/**
	 * Built once in loadList. Afterwards only PageIndex changes between requests, so the filters
	 * stay fixed for the life of the screen.
	 */
	private AbRequestParams requestParams;
	
	AbActivity activity;
	
	/**
	 * Holds only the most recent page and is cleared at the start of each successful parse.
	 */
	private List<ClientInfo> clients = new ArrayList<ClientInfo>();
	/**
	 * Rows gathered across all pages. The adapter is built on this list, so it must be changed in
	 * place, never replaced.
	 */
	List<ClientInfo> clientsCache = new ArrayList<ClientInfo>();
	
	/**
	 * Page of the request in flight. A value of 1 tells handleResponse to replace the cache rather
	 * than append to it.
	 */
	private int pageIndex = 1;
	
	private ClientAdapter clientAdapter;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_client_list);
		
		initViews();
		bindEvents();
	}
	
	private void initViews() {
		activity = this;
		Intent intent = getIntent();
		if(intent!=null){
			requirement = intent.getStringExtra("Requirement");
			assets = intent.getStringExtra("Assets");
			moneyLeft = intent.getStringExtra("MoneyLeft");
			moneyRight = intent.getStringExtra("MoneyRight");
			
			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			
			listView = (ZrcListView) findViewById(R.id.zListView);
		}
	}
	
	private void bindEvents(){
		backButton.setOnClickListener(this);
		titleView.setText("客户列表");
		
		//加载
		loadList();
	}
	
	private void loadList(){
		ListViewHelper.setupListView(activity, listView);
		
		listView.setOnRefreshStartListener(new ClientListRefreshListener(
				ClientListActivity.this));
		listView.setOnLoadMoreStartListener(new ClientListLoadListener(
				ClientListActivity.this));
		
		requestParams = CommonUtil.buildUserParams(activity);
		// Empty or missing text filters are sent as empty strings and missing money bounds as 0;
		// for example, no MoneyLeft extra sends MoneyLeft=0.
		if(TextUtils.isEmpty(requirement)){
			requestParams.put("Requirement", "");
		}else{
			requestParams.put("Requirement", requirement);
		}
		if(TextUtils.isEmpty(assets)){
			requestParams.put("Assets", "");
		}else{
			requestParams.put("Assets", assets);
		}
		if(TextUtils.isEmpty(moneyLeft)){
			requestParams.put("MoneyLeft", 0);
		}else{
			requestParams.put("MoneyLeft", moneyLeft);
		}
		if(TextUtils.isEmpty(moneyRight)){
			requestParams.put("MoneyRight", 0);
		}else{
			requestParams.put("MoneyRight", moneyRight);
		}
		
		// The parameters must be complete before refresh() below, because the refresh listener
		// issues its request with requestParams.
		pageIndex = 1;
		requestParams.put("PageIndex", pageIndex);
		
		// 设置列表项单击事件
		listView.setOnItemClickListener(new ClientListItemClickListener(ClientListActivity.this));
		
		// 刷新
		listView.refresh();
	}
	
	/**
	 * Called by ClientListRefreshListener; returning to page 1 makes handleResponse replace the
	 * cache.
	 */
	protected void refreshList() {
		pageIndex = 1;
		requestParams.put("PageIndex", pageIndex);
		requestList("https://api.lending-app.example/KKUser/CustomerSearch", requestParams);
	}

	/**
	 * Called by ClientListLoadListener. The counter rises before the request, so after pages 1 and
	 * 2 the next call asks for page 3; a failed reply does not lower it again.
	 */
	protected void loadMore() {
		pageIndex++;
		requestParams.put("PageIndex", pageIndex);
		requestList("https://api.lending-app.example/KKUser/CustomerSearch",
				requestParams);
	}
	
	private void requestList(String url, AbRequestParams params) {
		// 调用http工具类
		HttpHelper.sendRequest(activity, url, params,
				new ClientListCallback(ClientListActivity.this));
	}

	/**
	 * Parses the ObjData rows into clients. A JSONException ends the method before the cache or
	 * the load-more state change.
	 */
	protected void handleResponse(String responseTxt) {
		try {
			JSONObject response = new JSONObject(responseTxt);
			if(JsonFieldHelper.getBooleanOrFalse(response, "IsSuccess")){
				
				JSONArray array = JsonFieldHelper.getJsonArray(response, "ObjData");
				
				clients.clear();
				LogUtil.info(clients.size()+"*-*-*-*-*");
				
				for (int i = 0; i < array.length(); i++) {
					ClientInfo clientInfo = new ClientInfo();
					JSONObject clientJson = (JSONObject) array.get(i);
					
					clientInfo.setId(clientJson.getInt("Id"));
					clientInfo.setCustomerName(clientJson.getString("CustomerName"));
					clientInfo.setLoanMoney(clientJson.getInt("LoanMoney"));
					clientInfo.setPublishDate(clientJson.getString("PublishDate"));
					clientInfo.setType(clientJson.getInt("Type"));
					clientInfo.setRemark(clientJson.getString("Remark"));
					clientInfo.setPicPath(clientJson.getString("PicPath"));
					clientInfo.setQualifications(clientJson.getString("Qualifications"));
					
					clients.add(clientInfo);
				}

				// On page 1 the cache is replaced and the adapter, created only once, is set again
				// so the list redraws from the top. Later pages append to the same cache and only
				// notify the adapter.
				if (pageIndex == 1) {
					clientsCache.clear();
					clientsCache.addAll(clients);

					if (clientAdapter == null) {
						clientAdapter = new ClientAdapter(ClientListActivity.this,
								clientsCache);
					}

					listView.setAdapter(clientAdapter);
				} else {
					clientsCache.addAll(clients);
					clientAdapter.notifyDataSetChanged();
				}

				// 显示加载完成
				if (clients != null && !clients.isEmpty()) {
					listView.setLoadMoreSuccess();
				} else {
					listView.stopLoadMore();
				}
			}else{
				//显示通用错误
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(response, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the back button registers this listener, so any click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result = false;
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
            	finish();
    			overridePendingTransition(0, R.anim.out_lift);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
