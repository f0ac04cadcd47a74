/*
 * Derives a stable install id for the device. read captures the Android ID and the model, and
 * toInstallId joins them with the build fingerprint and turns that string into a name-based UUID,
 * so equal inputs always give the same id.
 */
package com.quanerel.channel;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备信息，用来生成固定的安装标识
 */
public final class DeviceInfo {
    private final String androidId;
    private final String model;

    private DeviceInfo(String androidId, String model) {
        this.androidId = androidId;
        this.model = model;
    }

    public static DeviceInfo read(Context context) {
        return new DeviceInfo(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID), Build.MODEL);
    }

    /**
     * The same device always gives the same id.
     */
    public static String toInstallId(DeviceInfo info) {
        // The fingerprint is read when this is called and is not stored in the instance.
        String seed = info.androidId + "|" + info.model + "|" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
