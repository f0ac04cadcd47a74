package com.renvinor.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.a.PageStatistics;
import com.renvinor.R;
import com.renvinor.myactivity.AddFriendActivity;
import com.renvinor.myactivity.HelpActivity;
import com.renvinor.view.ActionPopup;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息页
 * 
 */
public class MsgClientFragment extends Fragment implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private ImageView rightImage;// 右边图标
    /**
     * Recreated on each add-icon click; the row handlers dismiss the latest instance.
     */
    private ActionPopup popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_client, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        backButton = (ImageButton) view.findViewById(R.id.goback);
        titleView = (TextView) view.findViewById(R.id.title);
        // 右边按钮
        rightImage = (ImageView) view.findViewById(R.id.right_img);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.add);
        rightImage.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the back button's space in the bar.
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText("消息");

        // 会话列表
        ConversationListFragment fragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(
                R.id.conversationlist);
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                // 设置私聊会话是否非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")// 设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")// 设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")// 设置系统会话非聚合显示
                .build();
        // The list fragment must already be declared in the layout under R.id.conversationlist,
        // because findFragmentById only looks it up and does not create one.
        fragment.setUri(uri);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so each visible period is reported
        // as one start and one end.
        PageStatistics.onPageStart("CustomerScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatistics.onPageEnd("CustomerScreen");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img:// 弹出菜单
                // Each click inflates a new pop_client_msg view, whose two rows get this fragment
                // as listener.
                popupWindow = new ActionPopup(getActivity(), createPopupView());
                popupWindow.show(rightImage);
                break;
            case R.id.ll_add_friend:// 添加好友
                // Relies on popupWindow from the preceding right_img click, since these row ids
                // exist only in the popup view.
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);// 添加动画
                break;
            case R.id.ll_feedback:// 帮助与反馈
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), HelpActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);// 添加动画
                break;
            default:
                break;
        }
    }

    private View createPopupView() {
        // Inflated without a parent; the rows are wired here so that their clicks reach onClick.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_client_msg, null);
        LinearLayout feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);
        LinearLayout addFriend = (LinearLayout) view.findViewById(R.id.ll_add_friend);
        feedback.setOnClickListener(this);
        addFriend.setOnClickListener(this);
        return view;
    }

}
