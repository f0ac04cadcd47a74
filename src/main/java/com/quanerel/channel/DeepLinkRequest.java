package com.quanerel.channel;

import android.os.Build;

import com.a.a.a.i;
import com.a.a.a_2;
import com.a.a.e_2;
import com.a.a.s;
import com.a.a.u_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DeepLinkRequest extends i {
    /**
     * One e_2 instance, built from 8000, 1 and 1.0F, is shared by every request.
     */
    protected static e_2 retryPolicy = new e_2(8000, 1, 1.0F);

    public DeepLinkRequest(String url, JSONObject params,
                           s.b_2<JSONObject> successListener,
                           s.a_2 errorListener) {
        super(1, url, params, successListener, errorListener);
        a(retryPolicy);
    }

    @Override
    public final Map<String, String> i() throws a_2 {
        // A new map on each call holds the build fingerprint and the fixed version "0.0.2".
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("fingerprint", Build.FINGERPRINT);
        headerMap.put("version", "0.0.2");
        return headerMap;
    }

    /**
     * Both overrides only delegate to super; the class is final.
     */
    @Override
    public final byte[] q() {
        return super.q();
    }

    @Override
    public final u_2 u() {
        return super.u();
    }
}
