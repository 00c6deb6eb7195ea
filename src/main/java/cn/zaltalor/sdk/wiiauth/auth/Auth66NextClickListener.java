/*
 * Each click, whatever the view, calls FaceCapture.start with the Auth66Activity and the fixed
 * value 60, so every click starts a new capture.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.view.View;

import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;

/**
 * 开始人像采集，结果回到请求码 60
 */
final class Auth66NextClickListener implements View.OnClickListener {
    private final Auth66Activity activity;

    Auth66NextClickListener(Auth66Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FaceCapture.start(activity, 60);
    }
}
