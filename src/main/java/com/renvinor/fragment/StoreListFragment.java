/*
 * Shows the paged list of stores in the financial market in a pull-to-refresh ZrcListView.
 * initList wires the refresh, load-more and item listeners, paints any cached "MARKET" JSON,
 * builds one shared parameter set and starts a refresh. refresh and loadMore only set pageIndex
 * and the PageIndex parameter before requestPage sends the request. parseList turns a reply into
 * StoreItem rows, replacing the shown list when pageIndex is 1 and appending otherwise.
 */
package com.renvinor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.FinancialMarketAdapter;
import com.renvinor.model2.StoreItem;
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

/**
 * 金融集市
 */
public class StoreListFragment extends Fragment {
    /**
     * Holds only the most recently parsed page; the accumulated rows live in stores.
     */
    private List<StoreItem> items;
    /**
     * Built once in initList. refresh and loadMore only overwrite PageIndex on this same object,
     * so they rely on initList having run first.
     */
    private AbRequestParams params;
    private FinancialMarketAdapter adapter;
    private String listUrl = "https://api.store.example/KKUser/ShopList";
    /**
     * The adapter's backing list. It is cleared and refilled in place rather than reassigned, so
     * the adapter keeps pointing at the rows it shows.
     */
    List<StoreItem> stores = new ArrayList<StoreItem>();
    ZrcListView listView;
    /**
     * One-based page number. parseList also reads it to decide between replacing and appending
     * rows.
     */
    int pageIndex = 1;
    /**
     * Set to false by initList and to true by onDestroy.
     */
    boolean destroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_list, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        listView = (ZrcListView) view.findViewById(R.id.zListView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    private void initList() {
        destroyed = false;

        ListViewHelper.setupListView(getActivity(), listView);
        // 下拉刷新
        listView.setOnRefreshStartListener(new StoreListRefreshListener(this));
        // 加载更多
        listView.setOnLoadMoreStartListener(new StoreListLoadMoreListener(this));
        // 点击列表项
        listView.setOnItemClickListener(new StoreListItemClickListener(this));

        String cache = PrefsHelper.getJsonCache(getActivity(), "MARKET");
        if (cache != null) {
            // Parsed with the current pageIndex, which is 1 on the first run, so the cache fills
            // the list from scratch.
            parseList(cache);
        }
        params = CommonUtil.buildUserParams(getActivity());
        params.put("LoanTag", "");
        params.put("ProductTag", "");
        params.put("ConditionTag", "");
        pageIndex = 1;
        params.put("PageIndex", pageIndex);
        // Starts the list's pull-to-refresh, whose listener was set above, instead of calling
        // requestPage directly.
        listView.refresh();
    }

    protected void refresh() {
        pageIndex = 1;
        params.put("PageIndex", pageIndex);
        requestPage();
    }

    protected void loadMore() {
        // Raised before the request, so a failed or empty page still leaves pageIndex one higher.
        pageIndex++;
        params.put("PageIndex", pageIndex);
        requestPage();
    }

    private void requestPage() {
        HttpHelper.sendRequest(getActivity(), listUrl, params, new StoreListCallback(this));
    }

    protected void parseList(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
                JSONArray jsonArray = JsonFieldHelper.getJsonArray(json, "ObjData");
                items = new ArrayList<StoreItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    StoreItem item = new StoreItem();
                    JSONObject itemObject = (JSONObject) jsonArray.get(i);
                    item.setUserId(itemObject.getString("UserId"));
                    item.setLoanCount(itemObject.getInt("LoanCount"));
                    item.setNickName(itemObject.getString("NickName"));
                    item.setPic(itemObject.getString("Pic"));
                    item.setProductCount(itemObject.getInt("ProductCount"));
                    item.setRemark(itemObject.getString("Remark"));
                    items.add(item);
                }
                // Page 1 swaps in the whole list. The adapter is created only once and is set
                // again on each refresh.
                if (pageIndex == 1) {
                    stores.clear();
                    stores.addAll(items);
                    if (adapter == null) {
                        adapter = new FinancialMarketAdapter(getActivity(), stores);
                    }
                    listView.setAdapter(adapter);
                } else {
                    stores.addAll(items);
                    // Appending relies on page 1 having already created the adapter.
                    adapter.notifyDataSetChanged();
                }
                // An empty page is what selects stopLoadMore() over setLoadMoreSuccess().
                if (items != null && !items.isEmpty()) {
                    listView.setLoadMoreSuccess();
                } else {
                    listView.stopLoadMore();
                }
            } else {
                AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(json, "Msg"));
            }
        } catch (JSONException e) {
            // A malformed reply is only printed, so the list keeps its previous rows.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
