/* Stand-in for com.zlw.main.recorderlib.recorder.RecordConfig of the ZlwAudioRecorder library, which no registry
 * serves: the file format, sample rate (Hz) and sample encoding (android.media.AudioFormat) of a recording. */
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    public enum RecordFormat { WAV }

    public RecordFormat format = RecordFormat.WAV;
    public int sampleRate = 16000;
    public int encoding;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encoding) {
        this.encoding = encoding;
        return this;
    }
}
