/*
 * Maps a bottom-sheet row to a ChooseImageModule action: index 0 records video, 1 takes photos, 2
 * picks photos from the library; results reach script through the held callback.
 */
package app.weex.media;

import com.eldero.android.weex.camera.ChooseImageModule;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.taobao.weex.bridge.JSCallback;

public final class MediaSourceClickListener implements JmBottomSheetDialog.Builder.OnItemClickListener {
    public final ChooseImageModule imageModule;
    public final JSCallback callback;
    public final String fileName;
    public final String directory;

    @Override
    public final void onItemClick(String text, int position) {
        // Any other position does nothing; video capture receives only the callback and fileName,
        // while both photo actions also get directory.
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    imageModule.choosePhotosFromLibrary(directory, callback, fileName);
                }
            } else {
                imageModule.takePhotos(directory, callback, fileName);
            }
        } else {
            imageModule.takeVideos(callback, fileName);
        }
    }

    public MediaSourceClickListener(ChooseImageModule imageModule, JSCallback callback,
            String fileName, String directory) {
        this.imageModule = imageModule;
        this.callback = callback;
        this.fileName = fileName;
        this.directory = directory;
    }
}
