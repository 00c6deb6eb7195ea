/* Stand-in for the SenseTime silent-liveness SDK's camera preview view (see SilentLivenessApi). */
package com.sensetime.senseid.sdk.liveness.silent.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraPreviewView extends SurfaceView {

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
