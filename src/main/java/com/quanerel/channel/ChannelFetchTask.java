/*
 * Reads channel.txt from the app assets on a background thread, then on the main thread either
 * logs a warning when the text is null or empty, or hands the name and the init callback to a
 * ChannelReporter. The callback is not invoked here when no channel is found.
 */
package com.quanerel.channel;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quanerel.sdk.callback.impl.ChannelReporter;
import com.quanerel.sdk.listener.InitCallback;
import com.quanerel.sdk.util.AssetReader;
import com.quanerel.sdk.util.Logger;

/**
 * 渠道获取任务
 */
public final class ChannelFetchTask extends AsyncTask<Void, Void, String> {
    private InitCallback callback;
    private Context context;

    @Override
    protected final String doInBackground(Void... aVoids) {
        return AssetReader.read(context, "channel.txt");
    }

    @Override
    protected final void onPostExecute(String channelName) {
        if (TextUtils.isEmpty(channelName)) {
            Logger.warn("didn't get the channel info");
        } else {
            Logger.info("find channel:" + channelName);
            new ChannelReporter().onChannelFound(channelName, callback);
        }
    }

    public ChannelFetchTask(Context context, InitCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
