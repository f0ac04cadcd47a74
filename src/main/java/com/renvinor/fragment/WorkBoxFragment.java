/*
 * Shows a grid of tool icons. onClick sends each tap to a screen and plays a slide transition, and
 * taps that come too quickly in a row are dropped. setListeners wires every icon and initialises
 * the local user-info database manager. Its one instance is kept for openGroupChats, which opens a
 * RongIM group chat from the stored entries when the poster icon is tapped.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvinor.R;
import com.renvinor.activity_salesman.HaveSignActivity;
import com.renvinor.activity_salesman.SeachSalesmanActivity;
import com.renvinor.activity_salesman.SendTargetActivity;
import com.renvinor.activity_salesman.ShareCutPriceActivity;
import com.renvinor.activity_salesman_my.CollectionActivity;
import com.renvinor.UserInfoDbManager;
import com.renvinor.database.UserInfos;
import com.renvinor.util.CommonUtil;

import io.rong.imkit.RongIM;

import java.util.List;

public class WorkBoxFragment extends Fragment implements View.OnClickListener {
    private ImageView codeImg;
    private ImageView msgImg;
    private ImageView signOrderImg;
    private ImageView openOrderImg;
    private ImageView pushOrderImg;
    private ImageView pushAgreementImg;
    private ImageView posterImg;
    private ImageView findProductImg;
    private ImageView feeImg;
    private ImageView collectionImg;

    /**
     * Set in setListeners after UserInfoDbManager.init, and read by openGroupChats.
     */
    private UserInfoDbManager chatManager;
    /**
     * Reloaded from the database on every poster tap.
     */
    private List<UserInfos> groups;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_box, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        codeImg = (ImageView) view.findViewById(R.id.code);
        msgImg = (ImageView) view.findViewById(R.id.msg);

        signOrderImg = (ImageView) view.findViewById(R.id.sign_order);
        openOrderImg = (ImageView) view.findViewById(R.id.open_order);
        pushOrderImg = (ImageView) view.findViewById(R.id.push_order);
        pushAgreementImg = (ImageView) view.findViewById(R.id.push_agreement);
        posterImg = (ImageView) view.findViewById(R.id.poster);
        findProductImg = (ImageView) view.findViewById(R.id.find_product);
        feeImg = (ImageView) view.findViewById(R.id.fee);
        collectionImg = (ImageView) view.findViewById(R.id.collection);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listener wiring and database setup wait until here because both need getActivity().
        setListeners();
    }

    private void setListeners() {
        codeImg.setOnClickListener(this);
        msgImg.setOnClickListener(this);

        signOrderImg.setOnClickListener(this);
        openOrderImg.setOnClickListener(this);
        pushOrderImg.setOnClickListener(this);
        pushAgreementImg.setOnClickListener(this);
        posterImg.setOnClickListener(this);
        findProductImg.setOnClickListener(this);
        feeImg.setOnClickListener(this);
        collectionImg.setOnClickListener(this);

        // init receives the activity before getInstance is read, and the manager obtained here
        // serves every later poster tap.
        UserInfoDbManager.init(getActivity());
        chatManager = UserInfoDbManager.getInstance();
    }

    /**
     * Scans every stored entry and opens a group chat for each one whose id is 10000. With no
     * match the tap does nothing, and with several matches several chats are started.
     */
    private void openGroupChats() {
        groups = chatManager.getUserInfos();

        // 只打开 id 为 10000 的群聊
        for (UserInfos info : groups) {
            // A null RongIM instance skips the entry instead of failing.
            if (info.getId().longValue() == 10000L && RongIM.getInstance() != null) {
                RongIM.getInstance().startGroupChat(getActivity(), info.getUserId(), info.getUserName());
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When CommonUtil.isRapidClick reports a rapid repeat, the tap is ignored entirely.
        if (!CommonUtil.isRapidClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // 二维码
                case R.id.code:
                    intent.setClass(getActivity(), HaveSignActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;

                // 消息
                case R.id.msg:
                    intent.setClass(getActivity(), ShareCutPriceActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;

                // sign_order, open_order, push_order, push_agreement and fee all open
                // SendTargetActivity with an empty intent, so that screen cannot tell from the
                // intent which icon launched it.
                case R.id.sign_order:
                    intent.setClass(getActivity(), SendTargetActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;

                case R.id.open_order:
                    intent.setClass(getActivity(), SendTargetActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;

                case R.id.push_order:
                    intent.setClass(getActivity(), SendTargetActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;

                case R.id.push_agreement:
                    intent.setClass(getActivity(), SendTargetActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;

                // 微海报
                case R.id.poster:
                    // Unlike the other icons this opens a chat rather than an activity, and a
                    // transition plays only for each matching group.
                    openGroupChats();
                    break;

                // 查找产品
                case R.id.find_product:
                    intent.setClass(getActivity(), SeachSalesmanActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;

                case R.id.fee:
                    intent.setClass(getActivity(), SendTargetActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;

                // The switch has no default, so an unknown view id falls through and nothing
                // happens.
                case R.id.collection:
                    intent.setClass(getActivity(), CollectionActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    break;
            }
        }
    }
}
