package com.quanerel.callback;

import com.quanerel.sdk.listener.DeepLinkListener;

import java.util.Map;

public interface DeepLinkHandler {
    /**
     * Handles the deep-link parameters for the given sce, reporting to l.
     */
    void handle(Map<String, String> deepLinkParamsMap, String sce,
                DeepLinkListener l);
}
