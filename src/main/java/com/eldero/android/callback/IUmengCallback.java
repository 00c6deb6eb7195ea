/*
 * Reports whether a push switch change succeeded; a failure carries two strings.
 */
package com.eldero.android.callback;

/**
 * 推送开关的结果回调
 */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String s, String s1);
}
