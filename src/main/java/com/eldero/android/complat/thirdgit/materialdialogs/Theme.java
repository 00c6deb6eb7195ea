/*
 * Two constants that Builder.theme and its alias a take.
 */
package com.eldero.android.complat.thirdgit.materialdialogs;

/**
 * 对话框的明暗主题
 */
public enum Theme {
    LIGHT, DARK
}
