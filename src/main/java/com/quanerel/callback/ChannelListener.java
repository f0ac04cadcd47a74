package com.quanerel.callback;

import com.quanerel.sdk.listener.InitCallback;

/**
 * Receives a found channel name along with the init callback.
 */
public interface ChannelListener {
    void onChannelFound(String channelName, InitCallback callback);
}
