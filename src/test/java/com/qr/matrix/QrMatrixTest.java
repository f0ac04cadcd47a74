/*
 * Checks MaskPenalty's four scoring rules on QrMatrix grids. A pure mask-0 checkerboard scores
 * zero on every rule, and a solid 7x7 dark block scores on runs, blocks and balance. A 1:1:3:1:1
 * row followed by four light modules costs one finder penalty, and an out-of-range mask is
 * rejected.
 */
package com.qr.matrix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QrMatrixTest {

    /**
     * Fills a grid with only the mask's flip decisions, so the matrix is the mask pattern itself.
     */
    private static QrMatrix masked(int size, int mask) {
        QrMatrix matrix = new QrMatrix(size, size);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                matrix.setBoolean(x, y, MaskPenalty.shouldFlip(mask, x, y));
            }
        }
        return matrix;
    }

    @Test
    public void checkerboardMaskScoresNoPenalty() {
        QrMatrix matrix = masked(21, 0);
        // Mask 0 sets the cells where x + y is even, giving alternating 1 and 0 starting from a 1
        // at the top-left.
        assertEquals(" 1 0 1\n 0 1 0\n", masked(3, 0).toString().substring(0, 14));
        assertEquals(0, MaskPenalty.calculateRunPenalty(matrix));
        assertEquals(0, MaskPenalty.blockPenalty(matrix));
        assertEquals(0, MaskPenalty.finderPenalty(matrix));
        assertEquals(0, MaskPenalty.balancePenalty(matrix));
    }

    @Test
    public void solidBlockScoresRunsBlocksAndBalance() {
        QrMatrix matrix = new QrMatrix(7, 7);
        matrix.fill((byte) 1);
        // each of 7 rows and 7 columns: run of 7 = 3 + 1 + 1
        assertEquals(70, MaskPenalty.calculateRunPenalty(matrix));
        // Each of the 6 x 6 overlapping 2x2 squares of a 7x7 grid is a single color, at 3 points
        // each.
        assertEquals(6 * 6 * 3, MaskPenalty.blockPenalty(matrix));
        // An all-dark grid is as far from half dark as a grid can be, and that scores 100 here.
        assertEquals(100, MaskPenalty.balancePenalty(matrix));
    }

    @Test
    public void finderLikePatternCosts40() {
        QrMatrix matrix = new QrMatrix(11, 1);
        int[] row = {1, 0, 1, 1, 1, 0, 1, 0, 0, 0, 0};
        for (int x = 0; x < row.length; x++) {
            matrix.setBit(x, 0, row[x]);
        }
        // Dark, light, three dark, light, dark, then four light modules, is one finder-like match
        // worth 40.
        assertEquals(40, MaskPenalty.finderPenalty(matrix));
    }

    @Test(expected = IllegalArgumentException.class)
    public void maskPatternOutsideZeroToSevenIsRejected() {
        MaskPenalty.shouldFlip(8, 0, 0);
    }
}
