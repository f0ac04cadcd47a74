/*
 * Reports the channel this install came from and hands the install parameters from the server's
 * reply to the caller. onChannelFound keeps the callback in a field and posts the request with
 * this object as both success and error listener. As a result, onResponse uses the callback from
 * the most recent call.
 */
package com.quanerel.sdk.callback.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quanerel.DeepLinkSdk;
import com.quanerel.callback.ChannelListener;
import com.quanerel.channel.DeepLinkRequest;
import com.quanerel.sdk.listener.InitCallback;
import com.quanerel.sdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报渠道：POST {appKey, installId, channel}，服务器回 {"params":{...}}，即这次安装带来的参数
 */
public class ChannelReporter implements ChannelListener, Response.Listener<JSONObject>, Response.ErrorListener {
    static final String CHANNEL_URL = "http://sdk.quanerel.example/sdk/channel";

    private InitCallback callback;

    @Override
    public void onChannelFound(String channelName, InitCallback callback) {
        this.callback = callback;
        JSONObject body = new JSONObject();
        try {
            body.put("appKey", DeepLinkSdk.getAppKey());
            body.put("installId", DeepLinkSdk.getInstallId());
            body.put("channel", channelName);
        } catch (JSONException e) {
            Logger.warn(e.toString());
        }
        DeepLinkSdk.addRequest(new DeepLinkRequest(CHANNEL_URL, body, this, this));
    }

    @Override
    public void onResponse(JSONObject response) {
        Map<String, String> params = new HashMap<String, String>();
        // A missing or non-object params entry yields an empty map, and optString turns values
        // that are not strings into strings.
        JSONObject json = response.optJSONObject("params");
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        }
        callback.onInstall(params);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure is only logged, and the callback is not invoked on this path.
        Logger.warn("report channel failed: " + error);
    }
}
