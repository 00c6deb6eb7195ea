/*
 * Holds the title text for a success prompt.
 */
package com.fenvero.gnsmrzsdk.util;

/**
 * 提示框的标题
 */
public class Messages {
    public static final String SUCCESS = "认证成功";
}
