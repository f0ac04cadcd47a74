/*
 * Reads a whole asset file as UTF-8 text in 1 KB chunks and trims the surrounding whitespace.
 */
package com.quanerel.sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 文本文件，失败时返回 null
 */
public final class AssetReader {

    public static String read(Context context, String assetName) {
        try {
            InputStream input = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            input.close();
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            Logger.warn("read " + assetName + " failed: " + e);
            return null;
        }
    }
}
