/*
 * Hosts the main chat and contacts screen: a tab strip bound to a ViewPager with two pages, and an
 * add button that opens a popup menu. Views are bound in onCreateView. onActivityCreated then
 * attaches the add listener and builds the pager, whose TabPagerAdapter uses the child fragment
 * manager and keeps each page fragment in a field of this class. onClick serves both the add
 * button and the two rows of the popup view. A row click dismisses the popupWindow created by the
 * preceding add click, then starts the group-creation or add-friend activity.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvinor.R;
import com.renvinor.activity_salesman.CreateGroupActivity;
import com.renvinor.myactivity.AddFriendActivity;
import com.renvinor.view.ActionPopup;
import com.renvinor.view.PagerSlidingTabStrip;

/**
 * 主页面
 * 
 */
public class FristFragment extends Fragment implements View.OnClickListener {
    private ImageView addButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private DisplayMetrics displayMetrics;
    private TabPagerAdapter pagerAdapter;
    /**
     * 标题
     */
    private String[] titles = new String[] { "聊天", "好友" };
    /**
     * 弹出框
     */
    private ActionPopup popupWindow;

    /**
     * Created lazily by getItem for page 1 and reused after that.
     */
    private ContactFragment contactFragment;

    /**
     * 销售人员消息列表页面
     */
    private MsgSalesmanFragment msgSalesmanFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_first, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        addButton = (ImageView) view.findViewById(R.id.add);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addButton.setOnClickListener(this);
        setupViewPager();
    }

    /**
     * 初始化弹出框视图
     */
    private View createPopupView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_add_friend, null);
        LinearLayout groupChat = (LinearLayout) view.findViewById(R.id.ll_group_chat);
        LinearLayout addFriend = (LinearLayout) view.findViewById(R.id.ll_add_friend);
        groupChat.setOnClickListener(this);
        addFriend.setOnClickListener(this);
        return view;
    }

    /**
     * 初始ViewPager
     */
    private void setupViewPager() {
        // Display metrics are read before configureTabs, which uses them to convert the dp and sp
        // sizes.
        displayMetrics = getResources().getDisplayMetrics();
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set first, so the strip is attached to a pager that already has its
        // pages.
        tabStrip.setViewPager(viewPager);
        configureTabs();
    }

    /**
     * 设置标签栏样式
     */
    private void configureTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        // Sizes are converted to whole pixels by truncation. At density 1.5 the 1dp underline is
        // 1.5 px and becomes 1, and the 3dp indicator is 4.5 px and becomes 4. The 18sp text uses
        // the scaled density, so it follows the user's font-size setting.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, displayMetrics));
        tabStrip.setIndicatorColor(Color.parseColor("#FFFFFF"));
        tabStrip.setSelectedTextColor(Color.parseColor("#FFFFFF"));
        tabStrip.setTabBackground(0);// 这里就是textview的背景
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // A fresh popup view is inflated each time. Its rows get this fragment as
                // listener, so their ids arrive in this same switch.
                popupWindow = new ActionPopup(getActivity(), createPopupView());
                popupWindow.show(addButton);
                break;
            case R.id.ll_group_chat:
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), CreateGroupActivity.class));
                // The transition is set right after startActivity so that it applies to this
                // launch.
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            case R.id.ll_add_friend:
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), AddFriendActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            default:
                break;
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when it has none stored for that position;
            // the fields additionally keep one instance per page. Position 0 is the salesman
            // message list and position 1 the contact list. Any other index returns null, and a
            // count of 2 keeps such an index from being requested.
            switch (position) {
                case 0:
                    if(msgSalesmanFragment==null){
                        msgSalesmanFragment=new MsgSalesmanFragment();
                    }
                    return msgSalesmanFragment;
                case 1:
                    if (contactFragment == null) {
                        contactFragment = new ContactFragment();
                    }
                    return contactFragment;
                default:
                    return null;
            }
        }

    }
}
