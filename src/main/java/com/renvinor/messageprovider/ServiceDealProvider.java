/*
 * Draws ServiceDealMsg chat items and opens the deal detail screen when one is tapped. The
 * ProviderTag annotation ties this provider to that content type, and each framework callback
 * casts the generic content and hands off to a public method. newView inflates the item layout and
 * stores its child views in a ViewHolder set as the view's tag. bindContent reads that tag back,
 * so it only works on views made by newView.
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
import com.renvinor.activity_chatextends.CheckServiceDealActivity;
import com.renvinor.define_chat_style.ServiceDealMsg;
import com.renvinor.util.PrefsHelper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = ServiceDealMsg.class)
public class ServiceDealProvider extends IContainerItemProvider.MessageProvider{

    /**
     * Caches the child views found once in newView, so binding a reused item does not search the
     * layout again.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView contentView;
        TextView findView;
    }

    @Override
    public void bindView(View view, int position, MessageContent messageContent, UIMessage uiMessage) {
            // The cast relies on the ProviderTag above, which registers this provider only for
            // ServiceDealMsg content.
            bindContent(view, position, (ServiceDealMsg) messageContent, uiMessage);
    }

    @Override
    public Spannable getContentSummary(MessageContent messageContent) {
        return buildSummary((ServiceDealMsg) messageContent);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent messageContent, UIMessage uiMessage) {
        openDealDetail(view, position, (ServiceDealMsg) messageContent, uiMessage);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent messageContent, UIMessage uiMessage) {
        handleLongClick(view, position, (ServiceDealMsg) messageContent, uiMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent; the list adapter attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_poster, null);
        ViewHolder holder = new ViewHolder();
        holder.layout=(LinearLayout)view.findViewById(R.id.ll_msg);
        holder.contentView = (TextView) view.findViewById(R.id.msg);
        holder.findView = (TextView) view.findViewById(R.id.find);
        view.setTag(holder);
        return view;
    }

    public void bindContent(View v, int position, ServiceDealMsg content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Outgoing messages get the right-hand bubble drawable; every other direction gets the
        // left one.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.contentView.setText(content.getContent());
    }


    public Spannable buildSummary(ServiceDealMsg content) {
        // Every deal message shows the same summary label, whatever its content.
        return new SpannableString("[签单]");
    }

    public void openDealDetail(View v, int position, ServiceDealMsg content, UIMessage message) {
        // Reads from the KEY_WORD preferences, where a missing SELECT_TYPE gives 0; the value is
        // passed on unchanged as TYPE.
        int type = PrefsHelper.getKeyInt(v.getContext(),"SELECT_TYPE");

        Intent intent = new Intent();
        // DealId is the message's extra; TargetId is always the sender, which is the current user
        // for messages sent from this device.
        intent.putExtra("DealId", content.getExtra());
        intent.putExtra("TargetId", message.getSenderUserId());
        intent.putExtra("TYPE",type);
        intent.setClass(v.getContext(), CheckServiceDealActivity.class);
        // The context must be an Activity, because the cast below applies the slide transition.
        v.getContext().startActivity(intent);
        ((Activity) v.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
    }

    public void handleLongClick(View view, int position, ServiceDealMsg messageContent, UIMessage uiMessage) {

    }
}
