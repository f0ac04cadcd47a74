/*
 * Adapts a list of OrderBean agreements to item_my_plan rows. Each row shows the amount, status
 * icon, planner name, agreement number, requirement names and three stage counts. It also embeds a
 * nested list whose PlanDetailAdapter renders the agreement's items. Tapping the planner area
 * opens a chat through PlannerChatClickListener, which reads planners and context from this
 * adapter.
 */
package com.renvinor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model.OrderBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.view.MyListView;
import com.renvinor.view.RoundImageView;

import java.util.List;

/**
 * 我的方案适配器
 */
public class PlannerListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-private so PlannerChatClickListener can read the row's bean and the context when it
     * is clicked.
     */
    List<OrderBean> planners;
    Context context;

    public PlannerListAdapter(Context context, List<OrderBean> planners) {
        this.context = context;
        this.planners = planners;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return planners == null ? 0 : planners.size();
    }

    @Override
    public Object getItem(int position) {
        return planners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderBean planner = planners.get(position);
        // A recycled row keeps its old widgets and nested adapter, so every text and the nested
        // adapter are replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_plan, null);
        }

        TextView num = AbViewHolder.get(convertView, R.id.num);
        TextView requirement = AbViewHolder.get(convertView, R.id.requirement);
        ImageView planImg = AbViewHolder.get(convertView, R.id.plan_img);
        RoundImageView headImg = AbViewHolder.get(convertView, R.id.head_img);
        TextView name = AbViewHolder.get(convertView,R.id.name);
        TextView dealId = AbViewHolder.get(convertView, R.id.deal_id);
        MyListView listView = AbViewHolder.get(convertView, R.id.mylistview);

        LinearLayout llPlan = AbViewHolder.get(convertView, R.id.ll_plan);
        TextView plan2 = AbViewHolder.get(convertView, R.id.plan_2);
        TextView plan3 = AbViewHolder.get(convertView, R.id.plan_3);
        TextView plan4 = AbViewHolder.get(convertView, R.id.plan_4);
        RelativeLayout llPlanner = AbViewHolder.get(convertView, R.id.ll_planner);

        // money is shown as an amount with a yuan suffix. state picks the plan icon and how many
        // of the three stage labels take the first color.
        num.setText(planner.getMoney() + "元");
        // setStatusIcon receives the raw state, the same value the branch below tests.
        CommonUtil.setStatusIcon(planImg, planner.getState());
        name.setText(planner.getCreditPlanner());
        dealId.setText("协议单号：" + planner.getProtocolId());
        ImageLoadHelper.loadImage(headImg, planner.getUserPic(),context);
        requirement.setText("需求：" + CommonUtil.toPlanNames(planner.getRequirements()));
        // The three counts fill the stage labels in order: items being processed, loan money, then
        // pay.
        plan2.setText("（"+planner.getBeingProcessedCount()+"）");
        plan3.setText("（"+planner.getLoanMoneyCount()+"）");
        plan4.setText("（"+planner.getPayCount()+"）");

        // With state 2 only plan2 takes the first color, with 3 plan2 and plan3 do, and with 4
        // all three do. Each branch sets all three colors because the row may be recycled. Any
        // other value hides the row with INVISIBLE, so it keeps its space.
        if(planner.getState()==2){
            llPlan.setVisibility(View.VISIBLE);
            plan2.setTextColor(0xfff64e0c);
            plan3.setTextColor(0xff808080);
            plan4.setTextColor(0xff808080);
        }else if(planner.getState()==3){
            llPlan.setVisibility(View.VISIBLE);
            plan2.setTextColor(0xfff64e0c);
            plan3.setTextColor(0xfff64e0c);
            plan4.setTextColor(0xff808080);
        }else if(planner.getState()==4){
            llPlan.setVisibility(View.VISIBLE);
            plan2.setTextColor(0xfff64e0c);
            plan3.setTextColor(0xfff64e0c);
            plan4.setTextColor(0xfff64e0c);
        }else {
            llPlan.setVisibility(View.INVISIBLE);
        }

        // A fresh PlanDetailAdapter is created on every bind, so a recycled row never shows the
        // previous agreement's items. State changed by sign or refuse lives in the item beans, not
        // in this adapter.
        PlanDetailAdapter adapter = new PlanDetailAdapter(context, planner.getItems());
        listView.setAdapter(adapter);

        // Like the nested listeners, this one is rebuilt on every bind so a recycled row chats
        // with the planner at its current position.
        llPlanner.setOnClickListener(new PlannerChatClickListener(this,position));
        return convertView;
    }
}
