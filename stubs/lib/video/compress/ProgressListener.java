/* Stand-in for the progress listener of the video compressor library that the app names as lib.video.compress
 * (a renamed third-party compressor that no registry serves). Written from VideoPlugin's use. */
package lib.video.compress;

public interface ProgressListener {

    void onStart();

    void onSuccess();

    void onFail();

    void onProgress(float percent);
}
