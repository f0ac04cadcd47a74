/*
 * Handles the profile lookup fired when a user's portrait is tapped. It shows a loading view when
 * the request starts and removes the dialog when it finishes. On success it parses the JSON reply
 * and opens a screen chosen by each entry's UserType, or shows the server's Msg as a toast when
 * IsSuccess is false. Failures do nothing.
 */
package com.renvinor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.activity_salesman.NewStoreActivity;
import com.renvinor.myactivity.CheckClientActivity;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.JsonFieldHelper;

import io.rong.imlib.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserPortraitResponseHandler extends ResponseHandler {
    final RongImEventListener listener;
    private final Context context;
    private final UserInfo targetUser;

    UserPortraitResponseHandler(RongImEventListener listener, Context context, UserInfo targetUser) {
        this.listener = listener;
        this.context = context;
        this.targetUser = targetUser;
    }

    @Override
    public void onStart() {
        CommonUtil.showLoadingView(context);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(context);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            JSONObject content = new JSONObject(response);
            boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(content, "IsSuccess");
            if (isSuccess) {
                JSONArray arr = JsonFieldHelper.getJsonArray(content, "ObjData");
                // Every entry in ObjData is handled, so a reply with two entries would start two
                // activities.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    // getInt and getString throw JSONException when a field is missing, which ends
                    // the loop and lands in the catch below. All five fields must therefore be
                    // present, even for types that use few of them.
                    int UserType = obj.getInt("UserType");
                    String PicPath = obj.getString("PicPath");
                    String NickName = obj.getString("NickName");
                    int Sex = obj.getInt("Sex");
                    String Sign = obj.getString("Sign");
                    // Type 1 opens the client profile with the tapped user's id and the reply's
                    // picture, nickname, sign and sex. Type 2 opens the store screen with the same
                    // id passed as ShopId, and any other type does nothing.
                    if (UserType == 1) {
                        Intent intent = new Intent(context,
                                CheckClientActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("UserId", targetUser.getUserId());
                        mBundle.putString("PicPath", PicPath);
                        mBundle.putString("Name", NickName);
                        mBundle.putString("Sign", Sign);
                        mBundle.putInt("Sex", Sex);
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    } else if (UserType == 2) {
                        Intent intent = new Intent(context,
                                NewStoreActivity.class);
                        intent.putExtra("ShopId", targetUser.getUserId());
                        context.startActivity(intent);
                    }
                }
            } else {
                String msg = JsonFieldHelper.getStringOrEmpty(content, "Msg");
                AbToastUtil.showToast(context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
