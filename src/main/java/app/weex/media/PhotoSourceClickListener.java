/*
 * Bottom-sheet handler for choosing a photo source, passing key, callback and storageName
 * unchanged to ChooseImageModule.
 */
package app.weex.media;

import com.eldero.android.weex.camera.ChooseImageModule;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.taobao.weex.bridge.JSCallback;

public final class PhotoSourceClickListener implements JmBottomSheetDialog.Builder.OnItemClickListener {
    public final ChooseImageModule module;
    public final String key;
    public final JSCallback callback;
    public final String storageName;

    @Override
    public final void onItemClick(String text, int position) {
        // Position 0 takes photos with the camera and 1 opens the library picker; any other index,
        // such as 2 from an extra row, is ignored.
        if (position != 0) {
            if (position == 1) {
                module.choosePhotosFromLibrary(key, callback, storageName);
            }
        } else {
            module.takePhotos(key, callback, storageName);
        }
    }

    public PhotoSourceClickListener(ChooseImageModule module, String key, JSCallback callback,
            String storageName) {
        this.module = module;
        this.key = key;
        this.callback = callback;
        this.storageName = storageName;
    }
}
