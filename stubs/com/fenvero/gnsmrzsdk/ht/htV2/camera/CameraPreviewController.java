/* Stand-in for the real-name SDK's camera controller (a device): the host has no camera, so no preview size is
 * known and starting a preview fails. */
package com.fenvero.gnsmrzsdk.ht.htV2.camera;

import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

public class CameraPreviewController {
    public Size previewSize;

    public void startPreview(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera");
    }
}
