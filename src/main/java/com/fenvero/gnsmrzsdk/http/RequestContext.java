/*
 * Provides one shared object used as the network request tag, where identity matters rather than
 * content; tagName is a readable label.
 */
package com.fenvero.gnsmrzsdk.http;

/**
 * 请求的标记：日志名，也用作取消请求的 tag
 */
public class RequestContext {
    private static final RequestContext INSTANCE = new RequestContext();
    public final String tagName = "网证";

    public static RequestContext getInstance() {
        return INSTANCE;
    }
}
