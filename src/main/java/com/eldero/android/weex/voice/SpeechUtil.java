/*
 * ARouter speech service that runs one iFlytek dictation session for each start call. It forwards
 * the JSON result chunks and any errors to the caller's OnRecognizerListener. A new recognizer is
 * created on each call, and it is not kept.
 */
package com.eldero.android.weex.voice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.listener.OnRecognizerListener;
import com.eldero.android.service.SpeechService;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * 语音转文字（讯飞听写）：一次听写，结果为讯飞的 json 文本（ws[].cw[].w）
 */
@Route(path = "/weex/SpeechUtil")
public class SpeechUtil implements SpeechService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void start(Activity activity, OnRecognizerListener listener) {
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(activity, null);
        // Results come back as JSON text, and Simplified Chinese is the recognition language.
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        int ret = recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                // isLast is true only for the final chunk, so a caller must gather the chunks
                // until it sees true.
                listener.onResult(results.getResultString(), isLast);
            }

            @Override
            public void onError(SpeechError error) {
                // The message is just the numeric code as text, so a code of 42 gives the message
                // "42".
                listener.onError(error.getErrorCode(), String.valueOf(error.getErrorCode()));
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        if (ret != ErrorCode.SUCCESS) {
            // A start failure is reported through the listener's onError, with the returned code
            // as both the code and the message.
            listener.onError(ret, String.valueOf(ret));
        }
    }
}
