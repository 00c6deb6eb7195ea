/* Stand-in for com.zlw.main.recorderlib.RecordManager of the ZlwAudioRecorder library, which no registry serves.
 * The microphone is not rebuilt (the host has none): the recorder keeps its settings, and start() fails with an
 * IllegalStateException, which the callers catch as a recording that could not start. Nothing is recorded. */
package com.zlw.main.recorderlib;

import android.content.Context;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig recordConfig = new RecordConfig();
    private String recordDir;
    private RecordResultListener recordResultListener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean showLog) {
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        recordConfig.format = format;
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.recordResultListener = listener;
    }

    public void start() {
        throw new IllegalStateException("no microphone: cannot record to " + recordDir);
    }

    /** Nothing is being recorded, so there is nothing to stop. */
    public void stop() {
    }
}
