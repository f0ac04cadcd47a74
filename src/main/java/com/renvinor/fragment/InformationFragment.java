/*
 * Shows a paged news list in a ZrcListView, backed by items and a NewsListAdapter. loadInitialData
 * sets up the list and its listeners and shows any cached JSON stored under INFORMATION. It then
 * prepares requestParams for CategoryId 130, page 1, and calls listView.refresh. refresh and
 * loadMore set PageIndex on those shared parameters and post them through requestData with an
 * InformationCallback that holds this fragment. parseResponse turns a response string into items,
 * replacing the list for page 1 and appending for later pages; tapping an item opens MyWebActivity
 * with its ContentPageID.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.renvinor.R;
import com.renvinor.adapter.NewsListAdapter;
import com.renvinor.model.PartnerBean;
import com.renvinor.myactivity.MyWebActivity;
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
 * 即时资讯
 * 
 */
public class InformationFragment extends Fragment implements ZrcListView.OnItemClickListener {

    private ImageButton backButton;
    private TextView titleView;
    /**
     * listView, pageIndex and destroyed are package-visible, so the listener and callback classes
     * in this package can reach them.
     */
    ZrcListView listView;
    private AbRequestParams requestParams;
    /**
     * Holds only the page parsed most recently; it is merged into items once the whole page has
     * parsed.
     */
    private List<PartnerBean> parsedItems;
    private PartnerBean item;
    private NewsListAdapter adapter;
    private String url = "https://api.loanplatform.example/Cms/AjaxGetList";
    private List<PartnerBean> items = new ArrayList<PartnerBean>();
    /**
     * A value of 1 makes the next parsed page replace the list; any larger value makes
     * parseResponse append.
     */
    int pageIndex = 1;
    boolean destroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, null);
        backButton = (ImageButton) view.findViewById(R.id.goback);
        titleView = (TextView) view.findViewById(R.id.title);
        listView = (ZrcListView) view.findViewById(R.id.zListView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadInitialData();
    }

    private void loadInitialData() {
        destroyed = false;
        ListViewHelper.setupListView(getActivity(), listView);
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.information);
        listView.setOnRefreshStartListener(new InformationRefreshListener(this));
        listView.setOnLoadMoreStartListener(new InformationLoadMoreListener(this));
        listView.setOnItemClickListener(this);

        // 首先请求加载缓存
        String cachedData = PrefsHelper.getJsonCache(getActivity(), "INFORMATION");
        if (cachedData != null) {
            // The cache is parsed with pageIndex as it stands, which is 1 on first creation, so
            // cached entries fill the list before any network reply arrives.
            parseResponse(cachedData);
        }
        requestParams = new AbRequestParams();
        // The page parameter is set before listView.refresh() so that any request made from here asks
        // for page 1.
        requestParams.put("CategoryId", 130);
        pageIndex = 1;
        requestParams.put("PageIndex", pageIndex);
        listView.refresh();
    }

    /**
     * 刷新
     */
    protected void refresh() {
        pageIndex = 1;
        requestParams.put("PageIndex", pageIndex);
        requestData();
    }

    /**
     * 加载更多
     */
    protected void loadMore() {
        // Example: after pages 1 and 2, loadMore asks for page 3. Only refresh and loadInitialData
        // set the count back to 1.
        pageIndex++;
        requestParams.put("PageIndex", pageIndex);
        requestData();
    }

    /**
     * 请求数据，
     */
    private void requestData() {
        // requestParams is the same object on every call, so CategoryId stays 130 and only
        // PageIndex changes between requests.
        HttpHelper.sendRequest(getActivity(), url, requestParams, new InformationCallback(this));
    }

    /**
     * 解析响应
     * 
     * @param response
     *            响应json串
     */
    protected void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // When IsSuccess is false or absent, the list, the adapter and the load-more state are
            // all left untouched.
            boolean IsSuccess = JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess");

            if (IsSuccess) {

                JSONArray ObjData = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");

                parsedItems = new ArrayList<PartnerBean>();
                // Each element must be an object with an int ContentPageID and string Title,
                // Summary and Logo. A missing field throws JSONException, which ends the parse
                // before items is changed, so a bad page adds nothing.
                for (int i = 0; i < ObjData.length(); i++) {
                    item = new PartnerBean();
                    JSONObject data = (JSONObject) ObjData.get(i);
                    item.setContentPageId(data.getInt("ContentPageID"));
                    item.setTitle(data.getString("Title"));
                    item.setSummary(data.getString("Summary"));
                    item.setLogo(data.getString("Logo"));
                    LogUtil.info(data.getString("Logo"));
                    parsedItems.add(item);
                }
                // Example: page 1 with 10 entries leaves items at 10, page 2 with 10 more makes
                // 20, and an empty page 3 keeps 20 and stops load-more.
                if (pageIndex == 1) {
                    items.clear();// 把items请空
                    items.addAll(parsedItems);// 把parsedItems数据添加到items中
                    // The adapter is built once over items and then reused; page 1 still calls
                    // setAdapter so the list redraws from the refilled items.
                    if (adapter == null) {
                        adapter = new NewsListAdapter(getActivity(), items);// 如果适配器为空，添加适配器
                    }
                    listView.setAdapter(adapter);// 设置适配器
                } else {
                    items.addAll(parsedItems);
                    // Pages past 1 need the adapter to exist already, and it is created by the
                    // first page-1 parse.
                    adapter.notifyDataSetChanged();
                }
                if (parsedItems == null || parsedItems.isEmpty()) {
                    listView.stopLoadMore();// 上拉加载没有数据了
                } else {
                    listView.setLoadMoreSuccess();// 本次请求结束
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {

        // Taps that CommonUtil.isRapidClick flags are ignored. The extra under url is the
        // ContentPageID as text, so 42 becomes "42".
        if (!CommonUtil.isRapidClick()) {
            Intent intent = new Intent(getActivity(), MyWebActivity.class);
            intent.putExtra("url", items.get(position).getContentPageId() + "");

            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
        }

    }

    // 标记页面已销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadInitialData sets this back to false when the fragment is set up again.
        destroyed = true;
    }

}
