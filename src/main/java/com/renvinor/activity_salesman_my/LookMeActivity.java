/*
 * Shows a paged list of users who viewed this user. During setup, any JSON cached under "LOOKME"
 * is parsed as if it were a first-page response, then the pull-to-refresh list is refreshed.
 * refresh and loadMore write pageIndex into the shared params and request watchListUrl. parseList
 * puts the page just received into beans, then either replaces datas for page 1 or appends to it
 * for later pages.
 */
package com.renvinor.activity_salesman_my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.LookMeAdapter;
import com.renvinor.model2.LookMeItem;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

/**
 * 谁看过我
 */
public class LookMeActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	ZrcListView listView;
	private LookMeAdapter adapter;
	AbActivity activity;
	private AbRequestParams params;
	// 接口 谁看过我
	private String watchListUrl = "https://api.loanapp.example/KKUser/WhoWatchMeList";
	// 存放服务端数据的集合容器
	private List<LookMeItem> beans = new ArrayList<LookMeItem>();
	// 列表显示的数据
	List<LookMeItem> datas = new ArrayList<LookMeItem>();
	/**
	 * One-based page counter. refresh resets it to 1 and loadMore advances it before sending.
	 * parseList reads it to choose between replacing and appending, so it must name the page the
	 * response belongs to.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_look_me);
		initViews();
		setupViews();
	}

	/**
	 * 获取布局控件和变量
	 */
	private void initViews() {
		activity = this;
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ZrcListView) findViewById(R.id.zListView);
	}

	/**
	 * 控件事件处理
	 */
	private void setupViews() {
		titleView.setText("谁看过我");
		backButton.setOnClickListener(this);

		ListViewHelper.setupListView(activity, listView);

		listView.setOnRefreshStartListener(new LookMeRefreshListener(this));
		listView.setOnLoadMoreStartListener(new LookMeLoadMoreListener(this));

		// 先显示缓存的数据
		String cachedJson = PrefsHelper.getJsonCache(activity, "LOOKME");
		if (cachedJson != null) {
			// pageIndex is still 1 at this point, so the cached data takes the replace branch and
			// creates the adapter.
			parseList(cachedJson);
		}

		params = CommonUtil.buildUserParams(activity);
		pageIndex = 1;
		params.put("PageIndex", pageIndex);

		listView.setOnItemClickListener(new LookMeItemClickListener(this));

		listView.refresh();
	}

	protected void refresh() {
		pageIndex = 1;
		params.put("PageIndex", pageIndex);
		requestList(watchListUrl, params);
	}

	protected void loadMore() {
		// Example: after page 1 has loaded, the first load-more request asks for PageIndex 2, and
		// the next one asks for 3.
		pageIndex++;
		params.put("PageIndex", pageIndex);
		requestList(watchListUrl, params);
	}

	/**
	 * 
	 * @param watchListUrl
	 *            接口地址
	 * @param params
	 *            参数
	 */
	private void requestList(String watchListUrl, AbRequestParams params) {
		HttpHelper.sendRequest(activity, watchListUrl, params, new LookMeCallback(this));
	}

	protected void parseList(String response) {

		try {
			JSONObject obj = new JSONObject(response);
			boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
			if (isSuccess) {

				JSONArray arrays = JsonFieldHelper.getJsonArray(obj, "ObjData");
				// beans holds only the latest page, and datas accumulates what the list shows.
				beans.clear();
				for (int i = 0; i < arrays.length(); i++) {
					LookMeItem item = new LookMeItem();
					JSONObject data = (JSONObject) arrays.get(i);
					item.setDate(data.getString("Date"));
					item.setName(data.getString("Name"));
					item.setPic(data.getString("Pic"));
					item.setUserId(data.getInt("UserId"));
					LogUtil.info("123");
					beans.add(item);
				}
				if (pageIndex == 1) {
					datas.clear();
					datas.addAll(beans);
					// The adapter is created once around datas. Clearing and refilling datas
					// therefore changes what the same adapter shows, so a second page-1 load does
					// not need a new adapter.
					if (adapter == null) {
						adapter = new LookMeAdapter(activity, datas);
					}
					listView.setAdapter(adapter);
				} else {
					// Later pages are appended to datas, then notifyDataSetChanged redraws the
					// list.
					datas.addAll(beans);
					adapter.notifyDataSetChanged();
				}
				// A page with items reports load-more success. An empty page stops further
				// loading.
				if (beans != null && !beans.isEmpty()) {
					listView.setLoadMoreSuccess();
				} else {
					listView.stopLoadMore();
				}

			} else {
				String msg = JsonFieldHelper.getStringOrEmpty(obj, "Msg");
				AbToastUtil.showToast(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击事件回调：返回
	 */
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so every click closes the screen.
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
