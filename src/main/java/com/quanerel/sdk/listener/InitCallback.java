/*
 * Receives the install parameters, keyed by name, once the channel report is answered.
 */
package com.quanerel.sdk.listener;

import java.util.Map;

/**
 * 初始化回调：渠道上报后收到的安装参数（如分享人的 UserId、NickName）
 */
public interface InitCallback {
    void onInstall(Map<String, String> params);
}
