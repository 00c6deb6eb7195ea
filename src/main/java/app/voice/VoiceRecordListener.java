package app.voice;

import com.eldero.android.weex.voice.VoiceModule;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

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

    /** The finished recording becomes the module's file, which stopRecord uploads. */
    @Override
    public void onResult(File result) {
        voiceModule.setSoundFile(result);
    }
}
