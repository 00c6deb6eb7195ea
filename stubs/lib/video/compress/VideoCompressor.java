/* Stand-in for the video compressor that the app names as lib.video.compress.VideoCompressor (a renamed
 * third-party transcoder on the device's media codecs, which no registry serves). The codecs are not rebuilt:
 * execute(source, destination) copies the video unchanged on a background thread and then reports start,
 * progress and success (or failure when the source can't be read) on the main thread, as the library does. */
package lib.video.compress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class VideoCompressor {

    private final ProgressListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public VideoCompressor(ProgressListener listener, int quality) {
        this.listener = listener;
    }

    public void execute(String source, String destination) {
        listener.onStart();
        new Thread(() -> {
            boolean done;
            try {
                Files.copy(Paths.get(source), Paths.get(destination), StandardCopyOption.REPLACE_EXISTING);
                done = true;
            } catch (IOException e) {
                done = false;
            }
            boolean ok = done;
            main.post(() -> {
                if (ok) {
                    listener.onProgress(100f);
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            });
        }).start();
    }
}
