/*
 * Checks that a mask pattern number lies between 0 and 7 inclusive.
 */
package com.qr.matrix;

/**
 * 格式信息：掩模图案编号 0 到 7
 */
public final class FormatInfo {

    public static boolean isValidMaskPattern(int maskPattern) {
        return maskPattern >= 0 && maskPattern < 8;
    }
}
