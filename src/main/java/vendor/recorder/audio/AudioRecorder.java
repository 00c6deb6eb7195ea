/*
 * Records the microphone as 44100 Hz 16-bit mono PCM into a file. start opens the file and the
 * recorder on the caller's thread and throws if either fails. A worker thread then copies buffers
 * until isRecording goes false, through stop or a write error. Only that worker stops and releases
 * the recorder and closes the file.
 */
package vendor.recorder.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 录音：从麦克风读取 16 位单声道 PCM 写入文件，直到 isRecording 置为 false
 */
public class AudioRecorder {

    private static final int RATE = 44100;

    public volatile boolean isRecording = false;
    private final File file;

    public AudioRecorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Minimum buffer size in bytes for this format; the same size is the recorder's buffer and
        // each read chunk.
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        } catch (RuntimeException e) {
            // Each failure path closes what was opened so far before rethrowing, so no stream is
            // left open.
            out.close();
            throw e;
        }
        // Set before startRecording and before the worker starts, so the loop does not exit at
        // once.
        isRecording = true;
        try {
            record.startRecording();
        } catch (RuntimeException e) {
            isRecording = false;
            record.release();
            out.close();
            throw e;
        }
        new Thread(() -> {
            byte[] buffer = new byte[size];
            try {
                while (isRecording) {
                    int read = record.read(buffer, 0, buffer.length);
                    // A read of 0 or a negative error code writes nothing, and the loop keeps
                    // polling.
                    if (read > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                isRecording = false;
                e.printStackTrace();
            } finally {
                // The worker alone stops the recorder and closes the file, so this also runs after
                // a write error.
                record.stop();
                record.release();
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void stop() {
        isRecording = false;
    }
}
