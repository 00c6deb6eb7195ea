/*
 * Immutable event carried by RxBus; all three fields are final and set once in the constructor.
 */
package com.eldero.android.complat;

/**
 * RxBus 事件：事件码、事件名和携带的数据
 */
public class RxEventMsg {

    public final int code;
    public final String uri;
    public final Object content;

    public RxEventMsg(int code, String uri, Object content) {
        this.code = code;
        this.uri = uri;
        this.content = content;
    }
}
