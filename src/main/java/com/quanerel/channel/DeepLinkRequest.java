/*
 * Sends a JSON object as a POST body through Volley and delivers the JSON response or error to the
 * given listeners. Each request adds a header with the device build fingerprint and a fixed
 * version header, and uses the shared retry policy.
 */
package com.quanerel.channel;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DeepLinkRequest extends JsonObjectRequest {
    /**
     * One DefaultRetryPolicy instance, built from 8000, 1 and 1.0F, is shared by every request.
     */
    protected static DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(8000, 1, 1.0F);

    public DeepLinkRequest(String url, JSONObject params,
                           Response.Listener<JSONObject> successListener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, params, successListener, errorListener);
        // Without this call Volley's default policy would apply; the shared one gives an 8000 ms
        // timeout, one retry and a backoff multiplier of 1.0.
        setRetryPolicy(retryPolicy);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("fingerprint", Build.FINGERPRINT);
        headerMap.put("version", "0.0.2");
        return headerMap;
    }

    @Override
    public final byte[] getBody() {
        return super.getBody();
    }

    @Override
    public final RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }
}
