/*
 * Compares a drawn pattern with a saved one cell by cell. Both must have the same length and the
 * same order.
 */
package com.eldero.android.product.view.lockpattern;

import java.util.List;

/**
 * 手势图案的比对：保存的图案是按顺序的点号（行×3＋列）字节
 */
public class LockPatternUtil {

    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] saved) {
        // A null saved pattern never matches.
        if (saved == null || pattern.size() != saved.length) {
            return false;
        }
        for (int i = 0; i < saved.length; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // For example, the cell at row 2, column 1 must equal saved byte 7.
            if (cell.getRow() * 3 + cell.getColumn() != saved[i]) {
                return false;
            }
        }
        return true;
    }
}
