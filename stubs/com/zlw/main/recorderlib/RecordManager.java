/* Stand-in for com.zlw.main.recorderlib.RecordManager of the ZlwAudioRecorder library, which no registry serves.
 * start() records the microphone (android.media.AudioRecord, mono, at the config's sample rate and encoding) on a
 * thread of its own into a WAV file in the record folder; stop() ends the recording and hands the file to the
 * result listener. */
package com.zlw.main.recorderlib;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig recordConfig = new RecordConfig();
    private String recordDir;
    private RecordResultListener recordResultListener;
    private volatile boolean recording;
    private Thread thread;
    private File file;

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

    /** Starts recording into record_<time>.wav; the WAV header is written when the recording stops. */
    public void start() {
        int size = AudioRecord.getMinBufferSize(recordConfig.sampleRate, AudioFormat.CHANNEL_IN_MONO, recordConfig.encoding);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, recordConfig.sampleRate,
                AudioFormat.CHANNEL_IN_MONO, recordConfig.encoding, size);
        file = new File(recordDir, "record_" + System.currentTimeMillis() + ".wav");
        file.getParentFile().mkdirs();
        RandomAccessFile out;
        try {
            out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.write(new byte[44]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        recording = true;
        record.startRecording();
        thread = new Thread(() -> {
            byte[] buffer = new byte[size];
            try (RandomAccessFile wav = out) {
                while (recording) {
                    int read = record.read(buffer, 0, size);
                    if (read > 0) {
                        wav.write(buffer, 0, read);
                    }
                }
                wav.seek(0);
                wav.write(header(wav.length() - 44));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                record.stop();
                record.release();
            }
        });
        thread.start();
    }

    /** Ends the recording, if one runs, and hands its file to the result listener. */
    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (recordResultListener != null) {
            recordResultListener.onResult(file);
        }
    }

    /** The 44-byte header of a mono PCM WAV file holding dataLength bytes of samples. */
    private byte[] header(long dataLength) {
        int bits = recordConfig.encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        int rate = recordConfig.sampleRate;
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataLength + 36)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * bits / 8).putShort((short) (bits / 8)).putShort((short) bits)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataLength).array();
    }
}
