/*
 * Holds static SDK state. init reads device info into an install id, stores the app key, creates
 * the shared Volley request queue and starts a background ChannelFetchTask. handleDeepLink passes
 * its arguments to a DeepLinkReporter only once init has set a non-empty app key; otherwise it
 * logs an error and returns without calling the listener. addRequest relies on init having run
 * first, since requestQueue stays null until then.
 */
package com.quanerel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanerel.sdk.callback.impl.DeepLinkReporter;
import com.quanerel.channel.ChannelFetchTask;
import com.quanerel.channel.DeviceInfo;
import com.quanerel.sdk.listener.DeepLinkListener;
import com.quanerel.sdk.listener.InitCallback;

import java.util.Map;

/**
 * 初始化
 */
public class DeepLinkSdk {
    private static final String TAG = "DEEPLINK";

    /**
     * volatile, so values written by init are visible to threads that read them later.
     */
    private static volatile String appKey;
    private static volatile String installId;
    private static RequestQueue requestQueue;

    /**
     * sdk初始化
     */
    public static void init(Context context, String appKey, InitCallback callback) {
        installId = DeviceInfo.toInstallId(DeviceInfo.read(context));
        DeepLinkSdk.appKey = appKey;
        requestQueue = Volley.newRequestQueue(context);
        // executeOnExecutor only exists from HONEYCOMB on; older versions fall back to plain
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ChannelFetchTask(context, callback).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new ChannelFetchTask(context, callback).execute(new Void[0]);
        }
    }

    /**
     * 处理deeplink
     *
     * @param deepLinkParamsMap 参数
     * @param sce               来源
     * @param listener          回调
     */
    public static void handleDeepLink(Map<String, String> deepLinkParamsMap,
                                      String sce, DeepLinkListener listener) {
        if (isInitialized()) {
            new DeepLinkReporter().handle(deepLinkParamsMap, sce, listener);
        }
    }

    private static boolean isInitialized() {
        if (TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "please init sdk first");
            return false;
        } else {
            return true;
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void addRequest(Request<?> req) {
        requestQueue.add(req);
    }
}
