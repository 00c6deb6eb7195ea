/* Stand-in for com.zlw.main.recorderlib.recorder.listener.RecordResultListener of the ZlwAudioRecorder library,
 * which no registry serves: gets the finished recording, a WAV file, when RecordManager stops. */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
