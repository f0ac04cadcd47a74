/*
 * Renders PushClientMsg chat items and, on a tap, sends a plan request over HTTP instead of
 * opening a screen. newView inflates the shared poster layout and stores its views in a holder tag
 * that bindView reads back. The request combines the user parameters that CommonUtil builds with
 * the message's plan id. Its reply goes to a DealQueryCallback that is given this provider, the
 * tapped view, the message and its content.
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

import com.ab.http.AbRequestParams;
import com.renvinor.R;
import com.renvinor.define_chat_style.PushClientMsg;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The annotation routes PushClientMsg content here, which is what makes the casts in the callbacks
 * valid.
 */
@ProviderTag(messageContent = PushClientMsg.class)
public class PushClientMsgProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        PushClientMsg mc = (PushClientMsg) content;
        renderMessage(v, position, mc, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        PushClientMsg mc = (PushClientMsg) content;
        return buildSummary(mc);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        PushClientMsg mc = (PushClientMsg) content;
        sendPlanRequest(view, position, mc, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        PushClientMsg mc = (PushClientMsg) content;
        handleLongPress(view, position, mc, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_msg_poster, null);
        PushClientViewHolder holder = new PushClientViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.ll_msg);
        holder.messageText = (TextView) view.findViewById(R.id.msg);
        holder.findText = (TextView) view.findViewById(R.id.find);
        view.setTag(holder);
        return view;
    }

    public void renderMessage(View v, int position, PushClientMsg mc, UIMessage message) {
        PushClientViewHolder viewHolder = (PushClientViewHolder) v.getTag();

        // Only the bubble side follows the direction. The content text is set the same way for
        // sent and received messages.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else
            viewHolder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        viewHolder.messageText.setText(mc.getContent());
    }

    public Spannable buildSummary(PushClientMsg mc) {
        // A fixed bracketed tag is used as the list preview regardless of the message.
        return new SpannableString("[甩单合同]");
    }


    public void handleLongPress(View view, int position, PushClientMsg mc, UIMessage message) {

    }

    public void sendPlanRequest(View view, int position, PushClientMsg mc, UIMessage message) {
        // The request starts from the common user parameters built from the view's context. It
        // then adds PlanId from the message's extra field and a fixed UserType of 2.
        AbRequestParams params = CommonUtil.buildUserParams(view.getContext());
        params.put("PlanId", mc.getExtra());
        params.put("UserType", 2);
        // Each tap issues its own request with a fresh callback, so two taps send two requests.
        HttpHelper.sendRequest(view.getContext(), "https://api.loanapp.example/KKUser/PlanRequest", params,
                new DealQueryCallback(this, view, message, mc));

    }

    /**
     * Row holder filled in newView; renderMessage reads it back through getTag.
     */
    class PushClientViewHolder {
        LinearLayout layout;
        TextView messageText;
        TextView findText;
    }
}
