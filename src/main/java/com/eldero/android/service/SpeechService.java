/*
 * ARouter provider whose single start call takes the host activity and an OnRecognizerListener to
 * receive recognition results.
 */
package com.eldero.android.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.listener.OnRecognizerListener;

/**
 * 语音转文字服务
 */
public interface SpeechService extends IProvider {

    void start(Activity activity, OnRecognizerListener listener);
}
