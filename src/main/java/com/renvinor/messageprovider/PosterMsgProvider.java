/*
 * Renders ReleasePosterMsg chat items and opens a poster screen when one is tapped. newView
 * inflates the shared poster layout and stores its child views in a holder set as the view's tag,
 * and bindView reads that tag back, so views must come from newView. Each callback casts the
 * generic content to ReleasePosterMsg and forwards it to a typed method. A long press does
 * nothing.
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
import com.renvinor.activity_define_chat.PosterActivity;
import com.renvinor.define_chat_style.ReleasePosterMsg;
import com.renvinor.util.LogUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The annotation links ReleasePosterMsg content to this provider, so the casts in the callbacks
 * hold for the messages routed here.
 */
@ProviderTag(messageContent = ReleasePosterMsg.class)
public class PosterMsgProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ReleasePosterMsg mc = (ReleasePosterMsg) content;
        renderMessage(v, position, mc, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        ReleasePosterMsg mc = (ReleasePosterMsg) content;
        return buildSummary(mc);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        ReleasePosterMsg mc = (ReleasePosterMsg) content;
        openPoster(view, position, mc, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        ReleasePosterMsg mc = (ReleasePosterMsg) content;
        handleLongPress(view, position, mc, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_msg_poster, null);
        PosterViewHolder holder = new PosterViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.ll_msg);
        holder.messageText = (TextView) view.findViewById(R.id.msg);
        holder.findText = (TextView) view.findViewById(R.id.find);
        view.setTag(holder);
        return view;
    }

    public void renderMessage(View v, int position, ReleasePosterMsg mc, UIMessage message) {
        PosterViewHolder viewHolder = (PosterViewHolder) v.getTag();
        // Sent messages use the right bubble and also write a log line. Received ones use the left
        // bubble. The content text is applied the same way in both cases.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            LogUtil.info("替换背景？？");
        } else
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        viewHolder.messageText.setText(mc.getContent());
    }

    public Spannable buildSummary(ReleasePosterMsg mc) {
        // A constant bracketed tag serves as the preview for every poster message.
        return new SpannableString("[广告]");
    }


    public void openPoster(View view, int position, ReleasePosterMsg mc, UIMessage message) {
        LogUtil.info("点击一下");
        // The only data handed to the poster screen is the message's extra field under tagId.
        Intent intent = new Intent();
        intent.putExtra("tagId", mc.getExtra());
        intent.setClass(view.getContext(), PosterActivity.class);
        // Right after the start, the context is cast to Activity to set the slide transition, so
        // the row must be shown inside an Activity.
        view.getContext().startActivity(intent);
        ((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
    }

    public void handleLongPress(View view, int position, ReleasePosterMsg mc, UIMessage message) {

    }

    /**
     * Holder of the row's child views, created in newView and read back through the view tag.
     */
    class PosterViewHolder {
        LinearLayout layout;
        TextView messageText;
        TextView findText;
    }
}
