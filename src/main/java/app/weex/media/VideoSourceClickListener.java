/*
 * Bottom-sheet handler that either records a new video or picks a local one, depending on the
 * tapped row.
 */
package app.weex.media;

import com.eldero.android.weex.camera.ChooseImageModule;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.taobao.weex.bridge.JSCallback;

/**
 * 视频来源选择
 */
public final class VideoSourceClickListener implements JmBottomSheetDialog.Builder.OnItemClickListener {
    public final ChooseImageModule imageModule;
    public final JSCallback callback;
    public final String directory;

    @Override
    public final void onItemClick(String text, int position) {
        // Position 0 calls takeVideos with the stored directory; 1 calls chooseLocalVideo with
        // only the callback, so directory is unused there; other positions are ignored.
        if (position != 0) {
            if (position == 1) {
                imageModule.chooseLocalVideo(callback);
            }
        } else {
            imageModule.takeVideos(callback, directory);
        }
    }

    public VideoSourceClickListener(ChooseImageModule imageModule, JSCallback callback, String directory) {
        this.imageModule = imageModule;
        this.callback = callback;
        this.directory = directory;
    }
}
