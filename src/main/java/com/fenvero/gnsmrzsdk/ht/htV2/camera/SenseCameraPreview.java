/*
 * A ViewGroup that hosts one SurfaceView for the camera preview and sizes it to the camera's
 * aspect ratio. Starting the preview needs two flags, a pending start request and a created
 * surface. SurfaceCallback sets the second, and both the callback and onLayout call
 * tryStartPreview, so whichever comes last does the start. Layout reads controller.previewSize, so
 * nothing is sized or started until the controller and its preview size exist.
 */
package com.fenvero.gnsmrzsdk.ht.htV2.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

public class SenseCameraPreview extends ViewGroup {

    private OnStartListener startListener;


    private CameraPreviewController     controller;
    private Context                     context;
    private SurfaceView                 surfaceView;

    private boolean                     pendingStart;
    private boolean                     surfaceReady;

    public Rect                         clipRect = null;

    public interface OnStartListener{

    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        pendingStart = false;
        surfaceReady = false;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    public void setStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    /**
     * Starts only when both flags hold, then clears pendingStart so one request starts the preview
     * once; if startPreview throws, the flag stays set and a later call retries. requestLayout
     * queues another onLayout pass after the start.
     */
    private void tryStartPreview() throws IOException {
        // 等待启动条件满足时启动预览
        if (pendingStart && surfaceReady) {
            controller.startPreview(surfaceView.getHolder());
            requestLayout();
            pendingStart = false;
        }
    }

    /**
     * 计算预览窗口的尺寸
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(controller == null || controller.previewSize == null ){
            return;
        }
        Size cameraSize = controller.previewSize;
        int width = cameraSize.getWidth();
        int height = cameraSize.getHeight();

        // Any orientation other than portrait, including undefined, is handled as landscape and
        // swaps the camera width and height.
        int orienration = context.getResources().getConfiguration().orientation;
        boolean isPort = false;
        if(orienration ==  Configuration.ORIENTATION_LANDSCAPE){
            isPort =false;
        }else if(orienration == Configuration.ORIENTATION_PORTRAIT){
            isPort = true;
        }

        if(!isPort){
            int tempWidth = width;
            width = height;
            height = tempWidth;
        }

        int layoutWidth = r - l;
        int layoutHeight = b - t;
        // The child keeps this ratio and covers the whole view, overflowing one side: for a
        // 640x480 size in portrait, ratio is 0.75, and in a 1080x1920 view viewRatio 0.5625 is
        // smaller, so width becomes 1920*0.75=1440 and the child is 1440x1920.
        float ratio = height / (float) width;
        float viewRatio = layoutWidth / (float) layoutHeight;
        float cmp = Float.compare(viewRatio, ratio);
        if (cmp <= 0) {
            layoutWidth = (int) ((float) layoutHeight * ratio);
        } else {
            layoutHeight = (int) ((float) layoutWidth / ratio);
        }

        // Children are placed at the top-left corner, so the overflow falls past the right or
        // bottom edge.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, layoutWidth, layoutHeight);
        }
        try {
            tryStartPreview();
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            try {
                tryStartPreview();
            } catch (Exception e) {
                if (startListener != null) {
                    // OnStartListener declares no callback to report the failure
                }
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            // Once cleared, later layout passes do not start the preview until a new surface is
            // created.
            surfaceReady = false;
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
