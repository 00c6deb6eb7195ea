package com.eldero.android.listener;

/**
 * Click on a dialog's negative button: which is 0, text the button's label.
 */
public interface OnNegativeListener {
    void onClick(int which, String text);
}
