/*
 * Shows the news list on the salesman home screen. It is the same paged CategoryId 130 list as
 * InformationFragment, but without a title bar and without a transition on item taps.
 * loadInitialData wires refresh, load-more and item-click listeners that hold this fragment, shows
 * JSON cached under the same INFORMATION key, and refreshes from page 1. refresh and loadMore set
 * PageIndex on the shared requestParams and post it with an InformationSeleasemanCallback.
 * parseResponse replaces items for page 1 and appends them for later pages.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 销售人员首页 下的 即时资讯
 * 
 */
public class InformationSeleasemanFragment extends Fragment implements ZrcListView.OnItemClickListener {


    /**
     * Package-visible, together with pageIndex and destroyed, so classes in this package can read
     * them.
     */
    ZrcListView listView;
    private AbRequestParams requestParams;
    private List<PartnerBean> parsedItems;
    private PartnerBean item;
    private NewsListAdapter adapter;
    private String url = "https://api.loanplatform.example/Cms/AjaxGetList";
    private List<PartnerBean> items = new ArrayList<PartnerBean>();
    /**
     * Decides in parseResponse whether a page replaces items (1) or is appended to them (any other
     * value).
     */
    int pageIndex = 1;
    boolean destroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_seleaseman, null);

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
        listView.setOnRefreshStartListener(new InformationSeleasemanRefreshListener(this));
        listView.setOnLoadMoreStartListener(new InformationSeleasemanLoadMoreListener(this));
        listView.setOnItemClickListener(this);

        // 首先请求加载缓存
        String cachedData = PrefsHelper.getJsonCache(getActivity(), "INFORMATION");
        if (cachedData != null) {
            parseResponse(cachedData);
        }
        requestParams = new AbRequestParams();
        requestParams.put("CategoryId", 130);
        // Set before refresh so that the first request, and any parse of its reply, treat it as
        // page 1.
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
        // Example: from page 2 this requests page 3. The count goes back to 1 only in refresh or
        // loadInitialData.
        pageIndex++;
        requestParams.put("PageIndex", pageIndex);
        requestData();
    }

    /**
     * 请求数据，
     */
    private void requestData() {
        // Only PageIndex differs between requests; CategoryId 130 stays in the shared parameters.
        HttpHelper.sendRequest(getActivity(), url, requestParams, new InformationSeleasemanCallback(this));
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
            // A false or missing IsSuccess leaves the list, the adapter and the load-more state as
            // they were.
            boolean IsSuccess = JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess");

            if (IsSuccess) {
                JSONArray ObjData = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");

                parsedItems = new ArrayList<PartnerBean>();
                // All four fields are read for each element. A missing one throws JSONException,
                // and because items changes only after the loop, a failed page adds nothing.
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
                // Page 1 refills items in place and sets the adapter built over it. Later pages
                // append and notify, which needs the adapter from an earlier page-1 parse.
                if (pageIndex == 1) {
                    items.clear();// 把items请空
                    items.addAll(parsedItems);// 把parsedItems数据添加到items中
                    if (adapter == null) {
                        adapter = new NewsListAdapter(getActivity(), items);// 如果适配器为空，添加适配器
                    }
                    listView.setAdapter(adapter);// 设置适配器
                } else {
                    items.addAll(parsedItems);
                    adapter.notifyDataSetChanged();
                }
                // An empty page ends loading more: for example, 20 items followed by an empty page
                // keeps the list at 20.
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

        // Opens the detail page only when CommonUtil.isRapidClick returns false. The
        // ContentPageID is passed as text under the key url.
        if (!CommonUtil.isRapidClick()) {
            Intent intent = new Intent(getActivity(), MyWebActivity.class);
            intent.putExtra("url", items.get(position).getContentPageId() + "");

            startActivity(intent);
            
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadInitialData clears this again when the view is set up.
        destroyed = true;
    }

}
