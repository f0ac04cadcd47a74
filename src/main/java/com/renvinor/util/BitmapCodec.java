/*
 * Converts bitmaps to and from Base64 text. encodeBase64 compresses the bitmap to JPEG at quality
 * 100 through compressToJpeg, then Base64-encodes the bytes. decodeBase64 reverses this, letting
 * BitmapFactory detect the image format from the decoded bytes.
 */
package com.renvinor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapCodec {

    /**
     * 对 Bitmap 数据进行 JPEG 压缩后做 BASE64 编码
     *
     * @param bitmap
     *            位图
     * @return 编码后的字符串
     */
    public static String encodeBase64(Bitmap bitmap) {
        return Base64.encodeToString(BitmapCodec.compressToJpeg(bitmap),
                Base64.DEFAULT);
    }

    /**
     * 对 bitmap 进行 JEPG 压缩
     *
     * @param bitmap
     *            要压缩的位图
     * @return 压缩后的字节数组
     */
    public static byte[] compressToJpeg(Bitmap bitmap) {
        byte[] result = null;
        ByteArrayOutputStream outputStream = null;
        // A null bitmap skips compression entirely and the method returns null.
        if (bitmap != null) {
            try {
                outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                // toByteArray still returns the data after close, because closing a
                // ByteArrayOutputStream has no effect on its buffer.
                result = outputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != outputStream) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 对字符串进行 BASE64 解码并生成 bitmap
     *
     * @param encoded
     *            字符串
     * @return 如果解码失败则返回 null
     */
    public static Bitmap decodeBase64(String encoded) {
        Bitmap result = null;

        // Null or empty input returns null without decoding. Bytes that are not a supported image
        // also give null from decodeByteArray.
        if (!TextUtils.isEmpty(encoded)) {
            byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
            result = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        }

        return result;
    }
}
