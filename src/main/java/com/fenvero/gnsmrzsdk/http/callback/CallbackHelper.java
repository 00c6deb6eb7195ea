/*
 * Mutable holder shared between a caller and a callback, which stores the raw response text in it
 * before parsing.
 */
package com.fenvero.gnsmrzsdk.http.callback;

/**
 * 一次请求的应答记录：最近一次的应答文本
 */
public class CallbackHelper {
    public String response;
}
