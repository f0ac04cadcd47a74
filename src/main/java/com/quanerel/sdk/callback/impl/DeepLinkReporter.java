/*
 * Asks the server to build a deep link for a scene and a parameter map, and reports the outcome to
 * a DeepLinkListener. handle keeps the listener in a field. Each response or error then leads to
 * exactly one call of onSuccess or onFail.
 */
package com.quanerel.sdk.callback.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quanerel.DeepLinkSdk;
import com.quanerel.callback.DeepLinkHandler;
import com.quanerel.channel.DeepLinkRequest;
import com.quanerel.sdk.listener.DeepLinkListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成 deeplink：POST {appKey, installId, sce, params}，服务器回 {"url":...}，失败时 {"msg":...}
 */
public class DeepLinkReporter implements DeepLinkHandler, Response.Listener<JSONObject>, Response.ErrorListener {
    static final String LINK_URL = "http://sdk.quanerel.example/sdk/deeplink";

    private DeepLinkListener listener;

    @Override
    public void handle(Map<String, String> deepLinkParamsMap, String sce, DeepLinkListener listener) {
        this.listener = listener;
        JSONObject body = new JSONObject();
        try {
            body.put("appKey", DeepLinkSdk.getAppKey());
            body.put("installId", DeepLinkSdk.getInstallId());
            body.put("sce", sce);
            body.put("params", new JSONObject(deepLinkParamsMap));
        } catch (JSONException e) {
            listener.onFail(e.toString());
            return;
        }
        DeepLinkSdk.addRequest(new DeepLinkRequest(LINK_URL, body, this, this));
    }

    @Override
    public void onResponse(JSONObject response) {
        String url = response.optString("url");
        // A missing url counts as failure; onFail then gets the msg value, or an empty string if
        // that is missing too.
        if (TextUtils.isEmpty(url)) {
            listener.onFail(response.optString("msg"));
        } else {
            listener.onSuccess(url);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(String.valueOf(error));
    }
}
