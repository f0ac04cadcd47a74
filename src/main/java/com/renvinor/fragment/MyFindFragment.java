/*
 * Shows the current user's credit plans as a list. loadData runs from onActivityCreated, after the
 * views exist; it sets the title bar and requests page 1 of the plan list. MyFindCallback gets
 * this fragment and the request url, and handleResponse branches on that url to parse the reply. A
 * successful plan reply becomes a list of OrderBean, each holding its nested OrderItemBean rows,
 * which is handed to a new PlannerListAdapter. The right-hand title text opens
 * SelectServiceActivity.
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
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_client.SelectServiceActivity;
import com.renvinor.adapter.PlannerListAdapter;
import com.renvinor.model.ContactBean;
import com.renvinor.model.OrderBean;
import com.renvinor.model.OrderItemBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFindFragment extends Fragment implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView, rightTagView;
    private ImageView avatarView;
    private TextView nameView, sexView, phoneView, addressView;
    /**
     * Doubles as the routing key: handleResponse compares the url it receives against this string
     * with equals.
     */
    private String planListUrl = "https://api.loanapp.example/KKUser/MyPlanList";
    private ArrayList<OrderBean> planList;
    private ArrayList<ContactBean> userList;
    /**
     * Kept in a field, but only page 1 is ever put into it in this class.
     */
    private AbRequestParams requestParams;
    /**
     * Replaced by a new adapter on every successful plan reply rather than updated in place.
     */
    private PlannerListAdapter planAdapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not applied from
        // container.
        View view = inflater.inflate(R.layout.fragment_my_plan, null);
        initViews(view);
        return view;
    }

    /**
     * Looks up the title bar and the list only; loadData configures them once the activity exists.
     */
    private void initViews(View rootView) {
        backButton = (ImageButton) rootView.findViewById(R.id.goback);
        titleView = (TextView) rootView.findViewById(R.id.title);
        rightTagView = (TextView) rootView.findViewById(R.id.right_tag);
        listView = (ListView) rootView.findViewById(R.id.listview);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so initViews has already filled the view fields and getActivity
        // is non-null here.
        loadData();
    }

    private void loadData() {
        // GONE removes the back button from the layout, unlike INVISIBLE, which would keep its
        // space.
        backButton.setVisibility(View.GONE);
        titleView.setText("我的信贷");
        rightTagView.setText("找钱");
        rightTagView.setOnClickListener(this);

        requestParams = CommonUtil.buildUserParams(getActivity());
        requestParams.put("PageIndex", 1);
        requestData(planListUrl, requestParams);
        // The loading view is shown right after the request is sent; the reply arrives later on
        // the callback.
        CommonUtil.showLoadingView(getActivity());

    }

    private void requestData(String url, AbRequestParams params) {
        HttpHelper.sendRequest(getActivity(), url, params, new MyFindCallback(this, url));
    }

    protected void handleResponse(String url, String result) {
        // An empty url selects a branch that builds ContactBean entries and fills the profile
        // header from the first one.
        if (url.equals("")) {
            try {
                JSONObject rootJson = new JSONObject(result);
                if (JsonFieldHelper.getBooleanOrFalse(rootJson, "IsSuccess")) {
                    JSONArray jaObjData = JsonFieldHelper.getJsonArray(rootJson,
                            "ObjData");

                    userList = new ArrayList<ContactBean>();
                    for (int i = 0; i < jaObjData.length(); i++) {
                        ContactBean bean = new ContactBean();
                        // The cast assumes every ObjData element is a JSON object; any other
                        // element type throws ClassCastException, which the JSONException handler
                        // does not catch.
                        JSONObject userJson = (JSONObject) jaObjData.get(i);
                        bean.setCity(userJson.getString("City"));
                        bean.setMobile(userJson.getString("Mobile"));
                        bean.setNickName(userJson.getString("NickName"));
                        bean.setPicPath(userJson.getString("PicPath"));
                        bean.setSex(userJson.getInt("Sex"));
                        bean.setSign(userJson.getString("Sign"));

                        userList.add(bean);
                    }
                    // 设置头部
                    ContactBean userBean = userList.get(0);
                    // userBean is the first parsed entry; an empty ObjData makes get(0) throw
                    // IndexOutOfBoundsException, which the JSONException handler does not catch.
                    ImageLoadHelper.loadImage(avatarView, userBean.getPicPath(), getActivity());
                    nameView.setText(userBean.getNickName().trim());
                    addressView.setText("地址：" + userBean.getCity().trim());
                    phoneView.setText(userBean.getMobile().trim());
                    // Only the value 1 shows male; 0 and every other value fall into the female
                    // text.
                    if (userBean.getSex() == 1) {
                        sexView.setText("性别：男");
                    } else {
                        sexView.setText("性别：女");
                    }

                } else {
                    // A failed reply shows the server's Msg text, or an empty string when Msg is
                    // absent.
                    AbToastUtil.showToast(getActivity(), JsonFieldHelper.getStringOrEmpty(rootJson, "Msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals(planListUrl)) {
            try {
                JSONObject rootJson = new JSONObject(result);
                if (JsonFieldHelper.getBooleanOrFalse(rootJson, "IsSuccess")) {
                    JSONArray jaObjData = JsonFieldHelper.getJsonArray(rootJson,
                            "ObjData");
                    // Built fresh for each reply, so a second reply replaces the first rather than
                    // adding to it.
                    planList = new ArrayList<>();
                    for (int i = 0; i < jaObjData.length(); i++) {
                        OrderBean bean = new OrderBean();
                        JSONObject joProgram = jaObjData.getJSONObject(i);
                        bean.setCreditPlanner(joProgram.getString("CreditPlanner"));
                        bean.setDate(joProgram.getString("Date"));
                        // getInt accepts a JSON number and truncates a fractional one, so a Money
                        // of 1500.75 becomes 1500.
                        bean.setMoney(joProgram.getInt("Money"));
                        bean.setState(joProgram.getInt("State"));
                        bean.setProtocolId(joProgram.getString("ProtocolId"));
                        bean.setRequirements(joProgram.getString("Requirements"));
                        bean.setUserId(joProgram.getString("UserId"));
                        bean.setUserPic(joProgram.getString("UserPic"));
                        bean.setBeingProcessedCount(joProgram.getInt("BeingProcessedCount"));
                        bean.setLoanMoneyCount(joProgram.getInt("LoanMoneyCount"));
                        bean.setPayCount(joProgram.getInt("PayCount"));

                        List<OrderItemBean> itemList = new ArrayList<>();
                        // Every plan must carry a PlanList array; an empty array gives the plan an
                        // empty item list.
                        JSONArray joPlanList = joProgram.getJSONArray("PlanList");
                        for (int j = 0; j < joPlanList.length(); j++) {
                            OrderItemBean itemBean = new OrderItemBean();
                            JSONObject planJson = joPlanList.getJSONObject(j);
                            itemBean.setBusinessType(planJson.getString("BusinessType"));
                            itemBean.setMoney(planJson.getInt("Money"));
                            itemBean.setPayRate(planJson.getInt("PayRate"));
                            itemBean.setState(planJson.getInt("State"));
                            itemBean.setAgency(planJson.getString("Agency"));
                            itemBean.setLoanMoney(planJson.getInt("LoanMoney"));
                            itemBean.setMobile(planJson.getString("Mobile"));
                            itemBean.setUserId(planJson.getString("UserId"));
                            itemBean.setUserName(planJson.getString("UserName"));
                            itemBean.setUserPic(planJson.getString("UserPic"));
                            itemBean.setPlanId(planJson.getInt("PlanId"));

                            itemList.add(itemBean);
                        }
                        bean.setItems(itemList);
                        planList.add(bean);
                    }
                    // The adapter is bound to planList itself, so planList must not be changed
                    // afterwards without refreshing the adapter.
                    planAdapter = new PlannerListAdapter(getActivity(), planList);
                    listView.setAdapter(planAdapter);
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
        // A fresh Intent is made on every click, even for views the switch does not handle.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.right_tag:
                intent.setClass(getActivity(), SelectServiceActivity.class);
                // Passes the boolean extra tag set to true to SelectServiceActivity.
                intent.putExtra("tag", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
        }
    }
}
