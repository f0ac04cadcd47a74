package com.qr.matrix;

/**
 * 掩模性能计算
 */
public final class MaskPenalty {
    //计算得分，得分越小越好
    public static int calculateRunPenalty(QrMatrix matrix) {
        return runPenalty(matrix, true) + runPenalty(matrix, false);
    }

    // Full 2x2 blocks are discouraged by this method.
    public static int blockPenalty(QrMatrix matrix) {
        final byte[][] input = matrix.getBits();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();

        int result = 0;
        // Both loops stop one short so the x + 1 and y + 1 neighbours stay inside. Overlapping
        // windows count separately, so a solid 3x3 block scores 4 * 3 = 12.
        for (int y = 0; y < height - 1; ++y) {
            for (int x = 0; x < width - 1; ++x) {
                byte corner = input[y][x];
                if (corner == input[y][x + 1] && corner == input[y + 1][x] && corner == input[y + 1][x + 1]) {
                    result += 3; // One penalty for each wrong bit
                }
            }
        }
        return result;
    }

    public static int finderPenalty(QrMatrix matrix) {
        final byte[][] input = matrix.getBits();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();

        int result = 0;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // The 1 0 1 1 1 0 1 row pattern needs x + 6 inside the row. Four zeros after it or
                // else before it add 40. Because of the else-if, zeros on both sides still add
                // only 40.
                if (x + 6 < width && input[y][x] == 1 && input[y][x + 1] == 0 && input[y][x + 2] == 1 && input[y][x + 3] == 1 && input[y][x + 4] == 1 && input[y][x + 5] == 0 && input[y][x + 6] == 1) {
                    if (x + 10 < width && input[y][x + 7] == 0 && input[y][x + 8] == 0 && input[y][x + 9] == 0 && input[y][x + 10] == 0) {
                        result += 40; // Severe penalty for each pattern.
                    } else if (x - 4 >= 0 && input[y][x - 1] == 0 && input[y][x - 2] == 0 && input[y][x - 3] == 0 && input[y][x - 4] == 0) {
                        result += 40; // Severe penalty for each pattern.
                    }
                }
                // Same check down a column, with y taking the role of x.
                if (y + 6 < height && input[y][x] == 1 && input[y + 1][x] == 0 && input[y + 2][x] == 1 && input[y + 3][x] == 1 && input[y + 4][x] == 1 && input[y + 5][x] == 0 && input[y + 6][x] == 1) {
                    if (y + 10 < height && input[y + 7][x] == 0 && input[y + 8][x] == 0 && input[y + 9][x] == 0 && input[y + 10][x] == 0) {
                        result += 40; // Severe penalty for each pattern.
                    } else if (y - 4 >= 0 && input[y - 1][x] == 0 && input[y - 2][x] == 0 && input[y - 3][x] == 0 && input[y - 4][x] == 0) {
                        result += 40; // Severe penalty for each pattern.
                    }
                }
            }
        }
        return result;
    }

    public static int balancePenalty(QrMatrix matrix) {
        final byte[][] input = matrix.getBits();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        // Count the number of 1s.
        int numOnes = 0;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                if (input[y][x] == 1) {
                    numOnes++;
                }
            }
        }
        // Compute the penalty.
        double percentOnes = (double) numOnes / (matrix.getHeight() * matrix.getWidth()) * 100;
        return Math.abs((int) (percentOnes - 50)) / 5 * 10;
    }

    // A computed value of 0 means the bit at (x, y) is flipped;
    // any other value leaves it unchanged.
    public static boolean shouldFlip(int maskPattern, int x, int y) {
        if (!FormatInfo.isValidMaskPattern(maskPattern)) {
            throw new IllegalArgumentException("Invalid mask pattern");
        }

        int result;
        switch (maskPattern) {
            case 0:
                result = ((y + x) & 0x1);
                break;
            case 1:
                result = (y & 0x1);
                break;
            case 2:
                result = (x % 3);
                break;
            case 3:
                result = (y + x) % 3;
                break;
            case 4:
                // y >>> 1 halves y for the non-negative coordinates used here.
                result = (((y >>> 1) + (x / 3)) & 0x1);
                break;
            case 5:
                int temp = y * x;
                result = (temp & 0x1) + (temp % 3);
                break;
            case 6:
                temp = y * x;
                result = ((((temp & 0x1) +
                        (temp % 3)) & 0x1));
                break;
            case 7:
                result = (((y * x % 3) + ((y + x) & 0x1)) & 0x1);
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        // Any valid maskPattern outside 0 to 7 still throws through the default case.
        return result == 0;
    }

    // A penalty score is computed when 5 or more cells of the same color
    // are adjacent in a row (or column), with an additional penalty being
    // accrued for every additional cell of the same color beyond 5.
    private static int runPenalty(QrMatrix matrix, boolean isHorizontal) {
        final int heightOrWidth = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        final int heightOrWidthInverse = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        final byte[][] input = matrix.getBits();

        int result = 0;
        byte lastValue = -1;
        int numSame;
        for (int y = 0; y < heightOrWidth; ++y) {
            // Starting each line at 0 means its first cell counts as 1 whether or not it matches
            // lastValue. Runs therefore never span two lines.
            numSame = 0;
            for (int x = 0; x < heightOrWidthInverse; ++x) {
                // When vertical, x walks down the rows and y picks the column.
                byte value = isHorizontal ? input[y][x] : input[x][y];
                if (value == lastValue) {
                    ++numSame;
                    // A run of 5 adds 3 and each further cell adds 1, so a run of 7 scores 3 + 1 +
                    // 1 = 5.
                    if (numSame == 5) {
                        result += 3;
                    } else if (numSame > 5) {
                        result++;
                    }
                } else {
                    numSame = 1;
                    lastValue = value;
                }
            }
        }
        return result;
    }
}
