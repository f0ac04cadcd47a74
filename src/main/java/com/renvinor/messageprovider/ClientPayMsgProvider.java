/*
 * Renders ClientPayMsg chat items as a bubble showing the message content plus an amount line
 * built from the extra field. newView inflates the shared poster layout and tags it with a holder
 * of its child views, and bindView reads that holder back. Taps and long presses reach typed
 * handlers that are empty, so these items only display data.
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
import com.renvinor.define_chat_style.ClientPayMsg;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The annotation routes ClientPayMsg content to this provider, which is what makes the cast in
 * each callback valid.
 */
@ProviderTag(messageContent = ClientPayMsg.class)
public class ClientPayMsgProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ClientPayMsg mc = (ClientPayMsg) content;
        renderMessage(v, position, mc, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        ClientPayMsg mc = (ClientPayMsg) content;
        return buildSummary(mc);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        ClientPayMsg mc = (ClientPayMsg) content;
        handleTap(view, position, mc, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        ClientPayMsg mc = (ClientPayMsg) content;
        handleLongPress(view, position, mc, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_msg_poster, null);
        ClientPayViewHolder holder = new ClientPayViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.ll_msg);
        holder.messageText = (TextView) view.findViewById(R.id.msg);
        holder.findText = (TextView) view.findViewById(R.id.find);
        view.setTag(holder);
        return view;
    }

    public void renderMessage(View v, int position, ClientPayMsg mc, UIMessage message) {
        ClientPayViewHolder viewHolder = (ClientPayViewHolder) v.getTag();

        // The direction of the message decides only which bubble side is drawn. Both texts are set
        // the same way for either side.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        viewHolder.messageText.setText(mc.getContent());
        // The amount is the raw extra string placed between a fixed prefix and suffix, with no
        // parsing or number formatting. For example, an extra of 50 shows 金额：￥50元, and a null
        // extra would print null inside the same frame.
        viewHolder.findText.setText("金额：￥" + mc.getExtra() + "元");
    }

    public Spannable buildSummary(ClientPayMsg mc) {
        // A constant bracketed tag used as the list preview, whatever the payment contents.
        return new SpannableString("[付款]");
    }


    /**
     * Tapping a payment row has no effect, since this handler has no body.
     */
    public void handleTap(View view, int position, ClientPayMsg mc, UIMessage message) {

    }

    public void handleLongPress(View view, int position, ClientPayMsg mc, UIMessage message) {

    }

    /**
     * Row cache filled once in newView and read back through getTag in renderMessage.
     */
    class ClientPayViewHolder {
        LinearLayout layout;
        TextView messageText;
        TextView findText;
    }
}
