/*
 * Shows the signed-in user's profile header and a paged loan list in a pull-to-refresh list.
 * initData first renders any JSON cached under USERORFER and USERINFO through the same
 * handleResponse used for live replies, then requests the shop profile and page 1 of the loans.
 * The refresh and load-more listeners call refresh and loadMore, which share loanParams and
 * pageIndex. handleResponse reads pageIndex to decide whether a loan page replaces loanData or is
 * appended to it. After each loan page the list is stretched to the summed height of its rows.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_client.MyMsgActivity;
import com.renvinor.adapter.SignListAdapter;
import com.renvinor.model.SignItem;
import com.renvinor.model2.ShopOwner;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.CircleImageView;
import com.renvinor.view.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

/**
 * 说明：渠道我的界面
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    private CircleImageView headImage;// 头像
    private TextView usernameView, signatureView, addressView, sexView, phoneView;// 用户名、签名、地址、性别、电话;
    private ImageView amendSignatureView, amendAddressView, amendPhoneView;// 修改签名、地址、电话
    ZrcListView listView;
    private ImageButton backButton;
    private TextView titleView;
    /**
     * Each is built once in initData; refresh and loadMore overwrite PageIndex in loanParams and
     * send the same object again.
     */
    private AbRequestParams loanParams, shopParams;// 贷款列表参数、店主信息参数
    private List<SignItem> loanList;
    private List<ShopOwner> shopInfoList;
    /**
     * Created once and bound to loanData, so later pages only change loanData and notify it.
     */
    private SignListAdapter loanAdapter;
    String loanListUrl = "https://api.loanapp.example/KKUser/CustomerLoanList";
    String shopInfoUrl = "https://api.loanapp.example/KKUser/ShopInfo";
    /**
     * 1-based page counter: reset to 1 by initData and refresh, advanced by loadMore before each
     * request.
     */
    private int pageIndex = 1;
    /**
     * Backing list of loanAdapter, changed in place so the adapter always sees the current rows.
     */
    private List<SignItem> loanData = new ArrayList<>();
    /**
     * Set false when data is initialised and true in onDestroy.
     */
    boolean destroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not applied from
        // container.
        View view = inflater.inflate(R.layout.fragment_my_msg, null);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        headImage = (CircleImageView) rootView.findViewById(R.id.user_head_portrait);
        usernameView = (TextView) rootView.findViewById(R.id.username);
        signatureView = (TextView) rootView.findViewById(R.id.signature);
        addressView = (TextView) rootView.findViewById(R.id.address);
        sexView = (TextView) rootView.findViewById(R.id.sex);
        phoneView = (TextView) rootView.findViewById(R.id.phone);
        amendSignatureView = (ImageView) rootView.findViewById(R.id.amend_signature);
        amendAddressView = (ImageView) rootView.findViewById(R.id.amend_address);
        amendPhoneView = (ImageView) rootView.findViewById(R.id.amend_phone);
        listView = (ZrcListView) rootView.findViewById(R.id.zListView);
        backButton =(ImageButton) rootView.findViewById(R.id.goback);
        titleView=(TextView) rootView.findViewById(R.id.title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /** 初始化数据 */
    private void initData()
    {
        destroyed = false;
        // ListViewHelper configures the list before the refresh and load-more listeners are
        // attached.
        ListViewHelper.setupListView(getActivity(),listView);
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.my);
        amendSignatureView.setOnClickListener(this);
        // Only the signature has an edit action; address and phone are shown read-only.
        amendAddressView.setVisibility(View.GONE);
        amendPhoneView.setVisibility(View.GONE);
        listView.setOnRefreshStartListener(new MyRefreshListener(this));
        listView.setOnLoadMoreStartListener(new MyLoadMoreListener(this));

        // Cached replies are rendered before any network call, so the screen first shows the last
        // stored data and is then overwritten by the live replies.
        String loanJsonCache = PrefsHelper.getJsonCache(getActivity(), "USERORFER");
        if (loanJsonCache != null) {
            // Argument order here is result first, then url, the opposite of MyFindFragment's
            // handleResponse.
            handleResponse(loanJsonCache, loanListUrl);
        }
        String shopJsonCache = PrefsHelper.getJsonCache(getActivity(), "USERINFO");
        if (shopJsonCache != null) {
            handleResponse(shopJsonCache, shopInfoUrl);
        }
        loanParams = CommonUtil.buildUserParams(getActivity());
        // Set after the cache is rendered; with pageIndex starting at 1 the cached loan page takes
        // the replace path.
        pageIndex=1;
        loanParams.put("PageIndex", pageIndex);
        shopParams = CommonUtil.buildUserParams(getActivity());
        // The shop profile is looked up with the current user's id as ShopId.
        shopParams.put("ShopId", CommonUtil.getUserId(getActivity()));
        requestData(shopInfoUrl, shopParams);
        // The two replies can arrive in either order; handleResponse separates them by url, so
        // neither depends on the other.
        requestData(loanListUrl, loanParams);
    }

    /**
     * Called from the refresh listener: back to page 1, whose reply replaces loanData.
     */
    protected void refresh()
    {
        pageIndex=1;
        loanParams.put("PageIndex",pageIndex);
        requestData(loanListUrl, loanParams);
    }

    protected void loadMore()
    {
        // The counter advances before the request and is not rolled back on a failed reply, so the
        // next loadMore asks for the page after it.
        pageIndex++;
        loanParams.put("PageIndex",pageIndex);
        requestData(loanListUrl, loanParams);
    }

    private void requestData(String url, AbRequestParams params) {
        // MyCallback gets the url so a reply can be matched to the loan or shop branch of
        // handleResponse.
        HttpHelper.sendRequest(getActivity(), url, params, new MyCallback(this, url));
    }

    /**
     * A reply whose IsSuccess is false or absent shows the server's Msg. Malformed JSON or a
     * missing field throws JSONException, which is only printed, leaving the list and header
     * unchanged.
     */
    protected void handleResponse(String result, String url) {
        if (url.equals(loanListUrl)) {
            try {
                JSONObject rootJson = new JSONObject(result);
                if (JsonFieldHelper.getBooleanOrFalse(rootJson, "IsSuccess")) {
                    JSONArray jaObjData = JsonFieldHelper.getJsonArray(rootJson,
                            "ObjData");
                    // Holds only the page just parsed; loanData accumulates across pages.
                    loanList = new ArrayList<>();
                    for (int i = 0; i < jaObjData.length(); i++) {
                        SignItem bean = new SignItem();
                        JSONObject loanJson = (JSONObject) jaObjData.get(i);
                        bean.setIsAgree(loanJson.getInt("IsAgree"));
                        bean.setLoanId(loanJson.getInt("LoanId"));
                        bean.setLoanMoney(loanJson.getInt("LoanMoney"));
                        bean.setPayPercent(loanJson.getInt("PayPercent"));
                        bean.setPayMoney(loanJson.getInt("PayMoney"));
                        bean.setPayState(loanJson.getInt("PayState"));

                        loanList.add(bean);
                    }
                    // Example: refresh sets page 1, so the 10 parsed rows replace loanData; a
                    // following loadMore sets page 2, so its rows are appended, giving 20, and the
                    // adapter is notified.
                    if (pageIndex == 1)
                    {
                        loanData.clear();
                        loanData.addAll(loanList);
                        if(loanAdapter==null) {
                            loanAdapter = new SignListAdapter(getActivity(),loanData);
                        }
                        // The adapter is set again on every page-1 reply, which also re-binds it
                        // after the cached page was shown.
                        listView.setAdapter(loanAdapter);

                    }else
                    {
                        loanData.addAll(loanList);
                        // On the append path the adapter must already exist, which holds once a
                        // page-1 reply has been handled first.
                        loanAdapter.notifyDataSetChanged();

                    }

                    // The list is stretched after every page so all rows fit, whether they were
                    // replaced or appended.
                    setListViewHeight(listView);
                } else {
                    AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(rootJson, "Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals(shopInfoUrl)) {
            try {
                JSONObject rootJson = new JSONObject(result);
                if (JsonFieldHelper.getBooleanOrFalse(rootJson, "IsSuccess")) {
                    JSONArray jaObjData = JsonFieldHelper.getJsonArray(rootJson,
                            "ObjData");
                    shopInfoList = new ArrayList<>();
                    for (int i = 0; i < jaObjData.length(); i++) {
                        ShopOwner bean = new ShopOwner();
                        JSONObject ownerJson = (JSONObject) jaObjData.get(i);
                        bean.setNickName(ownerJson.getString("NickName"));
                        bean.setMobile(ownerJson.getString("Mobile"));
                        bean.setSex(ownerJson.getInt("Sex"));
                        bean.setSign(ownerJson.getString("Sign"));
                        bean.setCity(ownerJson.getString("City"));
                        bean.setPicPath(ownerJson.getString("PicPath"));

                        shopInfoList.add(bean);
                    }
                    // Only the first owner in ObjData fills the header; an empty array leaves the
                    // header as it was.
                    if (!shopInfoList.isEmpty()) {
                        ShopOwner bean = shopInfoList.get(0);
                        usernameView.setText(bean.getNickName());
                        phoneView.setText("电话:" + bean.getMobile());
                        // Sex 1 shows male and 0 shows female; any other value leaves the previous
                        // sex text in place.
                        if (bean.getSex() == 1) {
                            sexView.setText("性别:男");
                        } else if (bean.getSex() == 0) {
                            sexView.setText("性别:女");
                        }
                        String sign = bean.getSign();
                        // An empty or null signature is replaced by a default placeholder text.
                        if (AbStrUtil.isEmpty(sign)) {
                            sign = "这家伙很懒，什么也没留下.";
                        }
                        signatureView.setText(sign);
                        addressView.setText("地址:" + bean.getCity());

                        ImageLoadHelper.loadImage(headImage, bean.getPicPath(), getActivity());
                    }
                } else {
                    AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(rootJson, "Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amend_signature: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyMsgActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            }
        }
    }

    // 按所有条目的高度撑开列表
    public void setListViewHeight(ZrcListView listView) {
        // Returns without change when no adapter is set. Otherwise each row is built and measured
        // with spec 0, which is MeasureSpec.UNSPECIFIED, so rows report their natural height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        final int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px each with a 2 px divider give 300 + 2 × (3 − 1) = 304 px,
        // since only gaps between rows get a divider.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, marking that the fragment has been destroyed.
        destroyed = true;
    }
}
