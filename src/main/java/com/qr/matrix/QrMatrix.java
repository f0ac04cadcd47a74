/*
 * Holds a width-by-height grid of byte cells stored row-major as bits[y][x], so each accessor
 * takes (x, y) but indexes the row first. Callers that read getBits directly must use the same
 * [y][x] order.
 */
package com.qr.matrix;

/**
 * Stores a 2D grid of bits.
 * 二维矩阵
 */
public final class QrMatrix {

    private final byte[][] bits;
    private final int width;
    private final int height;

    public QrMatrix(int width, int height) {
        // Rows come first: height arrays of width bytes each, all starting at 0.
        bits = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public byte getBit(int x, int y) {
        return bits[y][x];
    }

    // Returns the backing array itself, indexed as [y][x].
    public byte[][] getBits() {
        return bits;
    }

    public void setBit(int x, int y, int bit) {
        // The int is narrowed to a byte, so only its low eight bits are kept; 1 stays 1, while 257
        // becomes 1.
        bits[y][x] = (byte) bit;
    }

    public void setBoolean(int x, int y, boolean bit) {
        bits[y][x] = bit ? (byte) 1 : (byte) 0;
    }

    public void fill(byte value) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bits[y][x] = value;
            }
        }
    }

    @Override
    public String toString() {
        final StringBuffer result = new StringBuffer(2 * width * height + 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                switch (bits[y][x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any value other than 0 or 1, for example one set through fill, prints as two
                    // blanks so each cell still takes two characters.
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
