/*
 * ARouter provider for text-to-speech, with play, pause, resume and destroy calls plus two
 * speaking-state queries.
 */
package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 文字转语音服务
 */
public interface TtsService extends IProvider {

    void TTSplay(String text);

    void TTSPause();

    void TTSonPause();

    void TTSResume();

    void TTSDestroy();

    boolean isSpeaking();

    boolean isStartSpeaking();
}
