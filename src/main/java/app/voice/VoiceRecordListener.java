package app.voice;

import com.eldero.android.weex.voice.VoiceModule;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

/**
 * Voice recording related
 */
public final class VoiceRecordListener implements RecordResultListener {

    /**
     * Held so the voice module this listener was created for stays reachable.
     */
    public final VoiceModule voiceModule;

    public VoiceRecordListener(VoiceModule voiceModule) {
        this.voiceModule = voiceModule;
    }
}
