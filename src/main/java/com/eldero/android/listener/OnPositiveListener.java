package com.eldero.android.listener;

/**
 * Click on a dialog's positive button: which is 1, text the button's label.
 */
public interface OnPositiveListener {
    void onClick(int which, String text);
}
