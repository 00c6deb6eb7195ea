/*
 * Holds one app's subscription row behind getters only. The adapter treats the state value "1" as
 * subscribed and any other value, null included, as unsubscribed.
 */
package com.eldero.android.message.setting;

/**
 * 一个应用的消息订阅状态（getsubcriptionstate 的 data[]），subscriptionState "1" 为已订阅
 */
public class MsgSetting {
    private String appcode;
    private String appName;
    private String subscriptionState;

    public String getAppcode() {
        return appcode;
    }

    public String getAppName() {
        return appName;
    }

    public String getSubscriptionState() {
        return subscriptionState;
    }
}
