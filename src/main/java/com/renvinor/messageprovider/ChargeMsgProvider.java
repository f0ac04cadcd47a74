/*
 * Renders ChargeMsg chat items in a RongIM conversation and handles taps on them. The library
 * calls newView to create a row view; it inflates the shared poster layout and stores its three
 * child views in a holder set as the view's tag. bindView later reads that tag back, so a view
 * must come from newView before it is bound. Each framework callback casts the generic content to
 * ChargeMsg and passes it to a typed method. A tap opens the payment screen with plan, sender and
 * target ids, and a long press does nothing.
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
import com.renvinor.activity_define_chat.NextPayACtivity;
import com.renvinor.define_chat_style.ChargeMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The ProviderTag annotation ties this provider to ChargeMsg content, which is why the cast in
 * each callback holds for the messages the library routes here.
 */
@ProviderTag(messageContent = ChargeMsg.class)
public class ChargeMsgProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ChargeMsg mc = (ChargeMsg) content;
        renderMessage(v, position, mc, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        ChargeMsg mc = (ChargeMsg) content;
        return buildSummary(mc);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        ChargeMsg mc = (ChargeMsg) content;
        openPayPage(view, position, mc, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        ChargeMsg mc = (ChargeMsg) content;
        handleLongPress(view, position, mc, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_msg_poster, null);
        ChargeViewHolder holder = new ChargeViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.ll_msg);
        holder.messageText = (TextView) view.findViewById(R.id.msg);
        holder.findText = (TextView) view.findViewById(R.id.find);
        view.setTag(holder);
        return view;
    }

    public void renderMessage(View v, int position, ChargeMsg mc, UIMessage message) {
        ChargeViewHolder viewHolder = (ChargeViewHolder) v.getTag();
        // Sent messages get the right-hand bubble and two fixed labels. Received ones get the left
        // bubble, a different prompt and the message's own content. As a result, the sending side
        // never shows the content text in this row.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            viewHolder.findText.setText("点击查看");
            viewHolder.messageText.setText("收取佣金");
        } else {//接收的消息，点击
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            viewHolder.findText.setText("点击支付");
            viewHolder.messageText.setText(mc.getContent());
        }
    }

    public Spannable buildSummary(ChargeMsg mc) {
        // The summary ignores the message and always returns the same bracketed tag, which the
        // library uses as the one-line preview.
        return new SpannableString("[收取费用]");
    }


    public void handleLongPress(View view, int position, ChargeMsg mc, UIMessage message) {

    }

    public void openPayPage(View view, int position, ChargeMsg mc, UIMessage message) {
        // PlanId carries the message's extra field, SendId its sender and TargetId the
        // conversation target. These keys are what the new screen receives.
        Intent intent = new Intent(view.getContext(), NextPayACtivity.class);
        intent.putExtra("PlanId", mc.getExtra());
        intent.putExtra("SendId", message.getSenderUserId());
        intent.putExtra("TargetId", message.getTargetId());

        // The view's context is cast to Activity, so this must run from a view hosted in an
        // Activity. The transition override replaces the default animation with a slide.
        view.getContext().startActivity(intent);
        ((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
    }

    /**
     * Per-row cache of the child views found once in newView, so that bindView does not repeat
     * findViewById lookups.
     */
    class ChargeViewHolder {
        LinearLayout layout;
        TextView messageText;
        TextView findText;
    }
}
