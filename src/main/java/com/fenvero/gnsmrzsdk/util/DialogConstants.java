/*
 * Holds the shared default title and message strings for prompt dialogs.
 */
package com.fenvero.gnsmrzsdk.util;

/**
 * 提示框的标题
 */
public class DialogConstants {
    public static final String DEFAULT_STYLE = "提示";
    public static final String DEFAULT_MESSAGE = "消息";
}
