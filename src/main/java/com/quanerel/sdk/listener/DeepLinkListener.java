/*
 * Receives the result of a deep link request: the link on success, a message on failure.
 */
package com.quanerel.sdk.listener;

/**
 * deeplink 回调：成功时给出链接，失败时给出原因
 */
public interface DeepLinkListener {
    void onSuccess(String link);

    void onFail(String msg);
}
