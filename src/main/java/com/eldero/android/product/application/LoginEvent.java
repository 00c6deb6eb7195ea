package com.eldero.android.product.application;

/**
 * 旧版页面之间的 EventBus 事件，type 说明发生了什么（例如 "authorize-success"）
 */
public class LoginEvent {

    private final String type;

    public LoginEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
