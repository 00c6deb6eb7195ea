/*
 * An event tag with an optional string list. The one-argument constructor leaves list null, so
 * receivers must check it before use.
 */
package com.eldero.android.product.application;

import java.util.List;

/**
 * 旧版页面之间的 EventBus 事件，type 说明发生了什么（例如 "authorize-success"）
 */
public class LoginEvent {

    private final String type;
    private List<String> list;

    public LoginEvent(String type) {
        this.type = type;
    }

    public LoginEvent(String type, List<String> list) {
        this.type = type;
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public List<String> getList() {
        return list;
    }
}
