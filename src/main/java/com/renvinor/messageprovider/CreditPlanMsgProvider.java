/*
 * Renders CreditPlanMsg chat items and, on a tap, opens a plan-checking screen for that message.
 * newView inflates the shared poster layout and caches its views in a holder tag that bindView
 * reads, so a view must be created by newView before it is bound. Each callback casts the content
 * to CreditPlanMsg and hands it to a typed method. A long press does nothing.
 */
package com.renvinor.messageprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvinor.R;
import com.renvinor.activity_define_chat.CheckPlanActivity;
import com.renvinor.define_chat_style.CreditPlanMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The annotation maps CreditPlanMsg to this provider, so each callback's cast matches the content
 * it is given.
 */
@ProviderTag(messageContent = CreditPlanMsg.class)
public class CreditPlanMsgProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        CreditPlanMsg mc = (CreditPlanMsg) content;
        renderMessage(v, position, mc, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        CreditPlanMsg mc = (CreditPlanMsg) content;
        return buildSummary(mc);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        CreditPlanMsg mc = (CreditPlanMsg) content;
        openCheckPlan(view, position, mc, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        CreditPlanMsg mc = (CreditPlanMsg) content;
        handleLongPress(view, position, mc, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_msg_poster, null);
        CreditPlanViewHolder holder = new CreditPlanViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.ll_msg);
        holder.messageText = (TextView) view.findViewById(R.id.msg);
        holder.findText = (TextView) view.findViewById(R.id.find);
        view.setTag(holder);
        return view;
    }

    public void renderMessage(View v, int position, CreditPlanMsg mc, UIMessage message) {
        CreditPlanViewHolder viewHolder = (CreditPlanViewHolder) v.getTag();
        // The right bubble is used for sent messages and the left for received. The content text
        // is set afterwards and is the same for both directions.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        viewHolder.messageText.setText(mc.getContent());
    }

    public Spannable buildSummary(CreditPlanMsg mc) {
        // The preview is a fixed bracketed tag, independent of the plan's content.
        return new SpannableString("[开单]");
    }

    public void handleLongPress(View view, int position, CreditPlanMsg mc, UIMessage message) {

    }

    public void openCheckPlan(View view, int position, CreditPlanMsg mc, UIMessage message) {

        // Besides the message's extra field under tagId, this intent also passes the sender's user
        // id under UserId. The client and poster screens do not receive that second value.
        Intent intent = new Intent();
        intent.putExtra("tagId", mc.getExtra());
        intent.putExtra("UserId", message.getSenderUserId());
        intent.setClass(view.getContext(), CheckPlanActivity.class);
        // The context is cast to Activity after the start so the slide transition can be applied.
        // A non-Activity context would fail the cast.
        view.getContext().startActivity(intent);
        ((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);

    }

    /**
     * Views looked up once in newView and kept on the row through setTag.
     */
    class CreditPlanViewHolder {
        LinearLayout layout;
        TextView messageText;
        TextView findText;
    }
}
