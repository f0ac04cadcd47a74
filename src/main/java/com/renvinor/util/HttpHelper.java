/*
 * Sends HTTP requests through the library's HttpUtil obtained for the context, with a 20000 ms (20
 * second) timeout. One overload delivers results to the caller's handler. The other passes an
 * EmptyResponseHandler, so nothing happens after the request.
 */
package com.renvinor.util;

import android.content.Context;

import com.ab.http.HttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.ResponseHandler;

/**
 * 发送 HTTP 请求的 helper 类。
 *
 *
 */
public class HttpHelper {

    public static void sendRequest(Context context, String urlFormat, AbRequestParams requestParams,
                                   ResponseHandler callback){
        String url = String.format(urlFormat);
        HttpUtil mAbHttpUtil = HttpUtil.getInstance(context);
        // Set before every request, so each call runs with the 20-second limit.
        mAbHttpUtil.setTimeout(20000);
        mAbHttpUtil.request(url, requestParams, callback);
    }


    public static void sendRequest(Context context, String urlFormat, AbRequestParams requestParams) {
        String url = String.format(urlFormat);
        HttpUtil mAbHttpUtil = HttpUtil.getInstance(context);
        mAbHttpUtil.setTimeout(20000);
        mAbHttpUtil.request(url, requestParams, new EmptyResponseHandler());
    }
}
