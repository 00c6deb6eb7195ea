/* Stand-in for com.zlw.main.recorderlib.recorder.listener.RecordResultListener of the ZlwAudioRecorder library,
 * which no registry serves: the listener that a finished recording would go to. The stand-in RecordManager records
 * nothing, so it hands this listener nothing, and the callers implement no method of it. */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordResultListener {
}
