/*
 * Routes a camera switch result back to a LocalCaptureView and two caller-supplied functions. On
 * success the preview is mirrored to match the new camera, and the caller learns whether it faces
 * front. On failure the error text is passed on and mirroring is left as it was.
 */
package app.stream;

import org.webrtc.CameraVideoCapturer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    public final LocalCaptureView view;
    public final Function1<Boolean, Unit> onSwitchSuccess;
    public final Function1<String, Unit> onSwitchError;

    public CameraSwitchCallback(LocalCaptureView view, Function1<? super Boolean, Unit> onSwitchSuccess, Function1<? super String, Unit> onSwitchError) {
        this.view = view;
        this.onSwitchSuccess = (Function1<Boolean, Unit>) onSwitchSuccess;
        this.onSwitchError = (Function1<String, Unit>) onSwitchError;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        // Mirroring is set before onSwitchSuccess runs, so the callback sees the preview already
        // flipped for a front camera and unflipped for a back one.
        this.view.getSvr().setMirror(isFrontCamera);
        this.onSwitchSuccess.invoke(isFrontCamera);
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorDescription, "errorDescription");
        this.onSwitchError.invoke(errorDescription);
    }
}
