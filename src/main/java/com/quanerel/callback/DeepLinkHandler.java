package com.quanerel.callback;

import com.quanerel.sdk.listener.DeepLinkListener;

import java.util.Map;

public interface DeepLinkHandler {
    /**
     * Handles the deep-link parameters for the given sce, reporting to listener.
     */
    void handle(Map<String, String> deepLinkParamsMap, String sce,
                DeepLinkListener listener);
}
