/*
 * Renders PaymentMsg chat items as a bubble with the message content and an amount line taken from
 * the extra field. newView inflates the shared poster layout and tags it with a holder of its
 * child views, and bindView reads that holder back through the tag. Tap and long-press callbacks
 * forward to typed handlers that are empty, so a payment row reacts to neither.
 */
package com.renvinor.messageprovider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvinor.R;
import com.renvinor.define_chat_style.PaymentMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The annotation pairs this provider with PaymentMsg content, which keeps the casts in the
 * callbacks valid.
 */
@ProviderTag(messageContent = PaymentMsg.class)
public class PaymentMsgProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        PaymentMsg mc = (PaymentMsg) content;
        renderMessage(v, position, mc, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        PaymentMsg mc = (PaymentMsg) content;
        return buildSummary(mc);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        PaymentMsg mc = (PaymentMsg) content;
        handleTap(view, position, mc, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        PaymentMsg mc = (PaymentMsg) content;
        handleLongPress(view, position, mc, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_msg_poster, null);
        PaymentViewHolder holder = new PaymentViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.ll_msg);
        holder.messageText = (TextView) view.findViewById(R.id.msg);
        holder.findText = (TextView) view.findViewById(R.id.find);
        view.setTag(holder);
        return view;
    }

    public void renderMessage(View v, int position, PaymentMsg mc, UIMessage message) {
        PaymentViewHolder viewHolder = (PaymentViewHolder) v.getTag();

        // Direction picks only the bubble side: right for sent and left for received.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        viewHolder.messageText.setText(mc.getContent());
        // The extra string is framed by a fixed prefix and suffix without parsing. For example, an
        // extra of 12.5 shows 金额：￥12.5元, and a null extra would print null.
        viewHolder.findText.setText("金额：￥" + mc.getExtra() + "元");
    }

    public Spannable buildSummary(PaymentMsg mc) {
        // The list preview is a constant bracketed tag, whatever the payment holds.
        return new SpannableString("[支付费用]");
    }


    /**
     * The empty body means a tap on a payment row does nothing.
     */
    public void handleTap(View view, int position, PaymentMsg mc, UIMessage message) {

    }

    public void handleLongPress(View view, int position, PaymentMsg mc, UIMessage message) {

    }

    /**
     * Per-row holder, created in newView and retrieved with getTag when the row is bound.
     */
    class PaymentViewHolder {
        LinearLayout layout;
        TextView messageText;
        TextView findText;
    }
}
