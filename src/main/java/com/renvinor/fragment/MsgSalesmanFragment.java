package com.renvinor.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.e.a.PageStatistics;
import com.renvinor.R;
import com.renvinor.activity_salesman.ContactActivity;
import com.renvinor.myactivity.AddFriendActivity;
import com.renvinor.myactivity.MyWebActivity;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.ActionPopup;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：销售消息
 */
public class MsgSalesmanFragment extends Fragment implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private ImageView rightImage;
    private ImageView activityInfoView;
    private ActionPopup popupWindow;
    /**
     * Endpoint for the banner request sent from initViews; nothing else in the class uses it.
     */
    private String activityInfoApi = "https://api.loanapp.example/KKUser/ActivityInfo";
    /**
     * Both stay null until a successful reply sets them; the banner click ignores taps while
     * activityUrl is null or empty.
     */
    private String picPath;
    private String activityUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // applied from container.
        View view = inflater.inflate(R.layout.fragment_msg_salesman, null);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        backButton = (ImageButton) rootView.findViewById(R.id.goback);
        titleView = (TextView) rootView.findViewById(R.id.title);
        rightImage = (ImageView) rootView.findViewById(R.id.right_img);
        activityInfoView = (ImageView) rootView.findViewById(R.id.activity_info);

        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.add);
        rightImage.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the back button's space, so the title stays where it
        // would be with the button shown.
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText("消息");

        activityInfoView.setOnClickListener(this);
        // 会话列表
        ConversationListFragment fragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversationlist);
        // The URI has scheme rong, the app package as host and path conversationlist; each of the
        // four conversation types named here gets the value false.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        // The layout must host a ConversationListFragment with id conversationlist; otherwise
        // findFragmentById returns null and this call throws NullPointerException.
        fragment.setUri(uri);

        // 活动信息查询
        AbRequestParams params = CommonUtil.buildUserParams(getActivity());
        // Sent on every view creation; the reply comes back later through MsgSalesmanCallback,
        // which holds this fragment.
        requestActivityInfo(activityInfoApi, params);

    }

    private void requestActivityInfo(String url, AbRequestParams params) {
        HttpHelper.sendRequest(getActivity(), url, params, new MsgSalesmanCallback(this));
    }

    /**
     * A reply whose IsSuccess is false or absent hides the banner. A malformed reply, or an entry
     * without PicPath or Url, throws JSONException, which is only printed, so the banner keeps its
     * previous state.
     */
    protected void parseActivityInfo(String result) {
        try {
            JSONObject rootJson = new JSONObject(result);
            if (JsonFieldHelper.getBooleanOrFalse(rootJson, "IsSuccess")) {
                JSONArray infoArray = JsonFieldHelper.getJsonArray(rootJson,
                        "ObjData");
                // Each entry overwrites both fields, so the last entry wins: with two entries, the
                // second one's PicPath and Url are used.
                for (int i = 0; i < infoArray.length(); i++) {
                    JSONObject info = infoArray.getJSONObject(i);
                    picPath = info.getString("PicPath");
                    activityUrl = info.getString("Url");
                }
                // The banner is shown whenever IsSuccess is true, even when ObjData is empty and
                // picPath is still null.
                activityInfoView.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadPlainImage(activityInfoView, picPath, getActivity());
            } else {
                activityInfoView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friend: {
                Intent intent = new Intent(getActivity(), ContactActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            }
            case R.id.ll_group: {
                // The group id and the city name both come from the JSON cache; the title is the
                // cached city followed by the group suffix.
                RongIM.getInstance().startGroupChat(getActivity(), PrefsHelper.getJsonCache(getActivity(), "CityGroup"),
                        PrefsHelper.getJsonCache(getActivity(), "city") + "信贷群");
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            }
            case R.id.right_img: {
                // A new popup and a new content view are built on every tap, so listeners on its
                // rows are re-registered each time.
                popupWindow = new ActionPopup(getActivity(), createPopupView());
                popupWindow.show(rightImage);
                break;
            }
            // 活动
            case R.id.activity_info: {
                if (TextUtils.isEmpty(activityUrl)) {
                    break;
                }
                // Checked after the url test, so a tap on a banner without a target never reaches
                // the rapid-click check.
                if (CommonUtil.isRapidClick()) {
                    break;
                }
                Intent intent = new Intent(getActivity(), MyWebActivity.class);
                intent.putExtra("url", activityUrl);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            }
            // 在线客服
            case R.id.ll_group_chat: {
                // ll_group_chat and ll_add_friend exist only in the view made by createPopupView,
                // so a click from them always comes after the right_img branch has set
                // popupWindow.
                popupWindow.dismiss();
                CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("信贷助手").build();
                RongIM.getInstance().startCustomerServiceChat(getActivity(), "YOUR_CUSTOMER_SERVICE_ID",
                        "在线客服", csInfo);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            }
            // 添加朋友
            case R.id.ll_add_friend: {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), AddFriendActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause report the same page name, so each start is matched by an end when
        // the fragment leaves the foreground.
        PageStatistics.onPageStart("SalesmanScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPageEnd("SalesmanScreen");
    }

    /**
     * Builds the popup content and sends clicks on its two rows back to onClick, where they
     * dismiss the popup before leaving the screen.
     */
    private View createPopupView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_add_friend, null);
        LinearLayout serviceChatView = (LinearLayout) view
                .findViewById(R.id.ll_group_chat);// 在线客服
        LinearLayout addFriendView = (LinearLayout) view
                .findViewById(R.id.ll_add_friend);// 加好友
        serviceChatView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        return view;
    }
}
