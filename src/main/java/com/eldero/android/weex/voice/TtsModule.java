/*
 * Speaks text for a Weex page through a TtsService obtained from ARouter and ties it to the
 * activity lifecycle. speakText fetches the service again on every call and keeps it in ttsUtil.
 * Until the first successful fetch, stopSpeak and the lifecycle hooks do nothing. On pause, speech
 * is paused only while the service reports it is speaking, and on resume it continues only if
 * speech had started. Destroying the activity destroys the service.
 */
package com.eldero.android.weex.voice;

import com.eldero.android.service.TtsService;
import com.eldero.android.weex.WeexModule;
import com.taobao.weex.annotation.JSMethod;

import com.alibaba.android.arouter.launcher.ARouter;

public class TtsModule extends WeexModule {

    private TtsService ttsUtil;

    @JSMethod
    public void speakText(String text) {
        // Without a context the method returns before the fetch, so ttsUtil keeps whatever it held
        // before.
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        ttsUtil = ARouter.getInstance().navigation(TtsService.class);
        if (ttsUtil != null) {
            ttsUtil.TTSplay(text);
        }

    }

    @JSMethod
    public void stopSpeak() {
        if (ttsUtil != null) {
            // Stopping only pauses the service; it is released in onActivityDestroy.
            ttsUtil.TTSPause();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (ttsUtil != null) {
            ttsUtil.TTSDestroy();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if (ttsUtil != null && ttsUtil.isSpeaking()) {
            ttsUtil.TTSonPause();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (ttsUtil != null && ttsUtil.isStartSpeaking()) {
            ttsUtil.TTSResume();
        }
    }

}
