/*
 * Handles the server reply to a deal lookup started from a chat message, and opens the next screen
 * for the user. onStart shows a loading view on the message view's context and onFinish removes
 * it. Between them, onSuccess parses the JSON reply into PlanDetail objects. The first of these,
 * together with who sent the message, decides between the sub-agreement screen and the push-client
 * screen. Each screen change casts the view's context to Activity for the slide transition, so the
 * view must be hosted in an Activity.
 */
package com.renvinor.messageprovider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_define_chat.PushClientActivity;
import com.renvinor.activity_salesman.CheckSubDealActivity;
import com.renvinor.define_chat_style.PushClientMsg;
import com.renvinor.model2.PlanDetail;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import io.rong.imkit.model.UIMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the view, the chat message and its pushed content from when the request was made, so the
 * reply acts on that same chat item.
 */
class DealQueryCallback extends ResponseHandler {

    /**
     * Its context supplies the loading view, the toast, the current user id and the Activity that
     * starts the next screen.
     */
    private final View view;
    private final UIMessage message;
    private final PushClientMsg pushMsg;
    final PushClientMsgProvider owner;

    DealQueryCallback(PushClientMsgProvider provider, View view, UIMessage message, PushClientMsg pushMsg) {
        owner = provider;
        this.view = view;
        this.message = message;
        this.pushMsg = pushMsg;
    }

    @Override
    public void onStart() {
        // Uses the same context that onFinish later passes to removeDialog, so the pair show and
        // hide one loading view.
        CommonUtil.showLoadingView(view.getContext());
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(view.getContext());
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject reply = null;
        try {
            reply = new JSONObject(content);
            // A missing or non-boolean IsSuccess counts as false, so the else branch shows the
            // server's Msg, or an empty toast when Msg is absent.
            if (JsonFieldHelper.getBooleanOrFalse(reply, "IsSuccess")) {
                JSONArray objData = JsonFieldHelper.getJsonArray(reply,"ObjData");
                // A null or empty ObjData does nothing at all: no screen opens and no toast is
                // shown.
                if (objData != null && objData.length() > 0) {
                    ArrayList<PlanDetail> list = new ArrayList<PlanDetail>();
                    // Every field uses a strict getter, so one missing or mistyped field throws
                    // JSONException. That abandons the whole reply, the exception is only printed,
                    // and no screen opens.
                    for (int index = 0; index < objData.length(); index++) {
                        PlanDetail detail = new PlanDetail();
                        final JSONObject arrayItem = objData.getJSONObject(index);
                        detail.setAssets(arrayItem.getInt("Assets"));
                        detail.setBusinessType(arrayItem.getString("BusinessType"));
                        detail.setCustomerName(arrayItem.getString("CustomerName"));
                        detail.setMoney(arrayItem.getInt("Money"));
                        detail.setResellerRate(arrayItem.getDouble("ResellerRate"));
                        detail.setState(arrayItem.getInt("State"));
                        detail.setFinishTime(arrayItem.getInt("FinishTime"));
                        detail.setSubProtocolId(arrayItem.getString("SubProtocolId"));
                        detail.setPlusMinus(arrayItem.getInt("PlusMinus"));
                        detail.setIsSign(arrayItem.getInt("IsSign"));
                        list.add(detail);
                    }
                    // Only the first parsed item decides where to go next.
                    PlanDetail dealDetail = list.get(0);

                    // 自己发出的消息：直接查看子协议
                    if (message.getSenderUserId().equals(CommonUtil.getUserId(view.getContext()))) {
                        Intent intent = new Intent(view.getContext(), CheckSubDealActivity.class);
                        // When the current user sent the message, the chat's target is the other
                        // party, so TargetId is the conversation target rather than the sender.
                        intent.putExtra("TargetId", message.getTargetId());
                        intent.putExtra("SubProtocolId", dealDetail.getSubProtocolId());
                        view.getContext().startActivity(intent);
                        ((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                    } else {
                        // 已签约则查看子协议，否则进入推送客户页面
                        if (dealDetail.getIsSign() == 1) {
                            Intent intent = new Intent(view.getContext(), CheckSubDealActivity.class);
                            intent.putExtra("TargetId", message.getSenderUserId());
                            intent.putExtra("SubProtocolId", dealDetail.getSubProtocolId());
                            view.getContext().startActivity(intent);
                            ((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                        } else {
                            Intent intent = new Intent(view.getContext(), PushClientActivity.class);
                            // tagId comes from the pushed message's extra, not from the server
                            // reply.
                            intent.putExtra("tagId", pushMsg.getExtra());
                            intent.putExtra("TargetId", message.getSenderUserId());
                            view.getContext().startActivity(intent);
                            ((Activity) view.getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                        }
                    }
                }
            } else {
                // Empty when Msg is missing, because getStringOrEmpty never returns null.
                AbToastUtil.showToast(view.getContext(), JsonFieldHelper.getStringOrEmpty(reply, "Msg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
