/*
 * Renders ReleaseClientMsg chat items and opens a detail screen when one is tapped. newView
 * inflates the shared poster layout and stores its child views in a holder set as the view's tag.
 * bindView reads that tag back, so it depends on the view having been created by newView. Each
 * framework callback casts the generic content to ReleaseClientMsg and forwards it to a typed
 * method. A long press does nothing.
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
import com.renvinor.activity_define_chat.ClientMsgActivity;
import com.renvinor.define_chat_style.ReleaseClientMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The annotation binds this provider to ReleaseClientMsg, so the casts below match the content the
 * library sends here.
 */
@ProviderTag(messageContent = ReleaseClientMsg.class)
public class ClientMsgProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ReleaseClientMsg mc = (ReleaseClientMsg) content;
        renderMessage(v, position, mc, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        ReleaseClientMsg mc = (ReleaseClientMsg) content;
        return buildSummary(mc);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        ReleaseClientMsg mc = (ReleaseClientMsg) content;
        openClientMsg(view, position, mc, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        ReleaseClientMsg mc = (ReleaseClientMsg) content;
        handleLongPress(view, position, mc, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_msg_poster, null);
        ClientMsgViewHolder holder = new ClientMsgViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.ll_msg);
        holder.messageText = (TextView) view.findViewById(R.id.msg);
        holder.findText = (TextView) view.findViewById(R.id.find);
        view.setTag(holder);
        return view;
    }

    public void renderMessage(View v, int position, ReleaseClientMsg mc, UIMessage message) {
        ClientMsgViewHolder viewHolder = (ClientMsgViewHolder) v.getTag();
        LogUtil.info("*-*+++++");
        // Only the bubble background depends on direction: right for sent and left for received.
        // The text is the message content in both cases.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        viewHolder.messageText.setText(mc.getContent());
    }

    public Spannable buildSummary(ReleaseClientMsg mc) {
        // The summary is a constant bracketed tag that does not depend on the message, and it
        // serves as the conversation-list preview.
        return new SpannableString("[甩单]");
    }


    public void handleLongPress(View view, int position, ReleaseClientMsg mc, UIMessage message) {

    }

    public void openClientMsg(View view, int position, ReleaseClientMsg mc, UIMessage message) {
        LogUtil.info("点击一下");
        // The intent carries a single extra: the message's extra field under tagId. That is all
        // the detail screen gets from this row.
        Intent intent = new Intent();
        intent.putExtra("tagId", mc.getExtra());
        intent.setClass(view.getContext(), ClientMsgActivity.class);
        // The context is cast to Activity right after the start, so the tapped view must live in
        // an Activity for the slide transition to apply.
        view.getContext().startActivity(intent);
        ((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);

    }

    /**
     * Holder cached as the view's tag in newView. Its three fields mirror the ids looked up there.
     */
    class ClientMsgViewHolder {
        LinearLayout layout;
        TextView messageText;
        TextView findText;
    }
}
