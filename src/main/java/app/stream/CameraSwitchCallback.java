package app.stream;

import org.webrtc.CameraVideoCapturer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes the result of a camera switch on a LocalCaptureView to the given success and error
 * callbacks.
 */
public final class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    public final LocalCaptureView view;
    public final Function1<Boolean, Unit> onSwitchSuccess;
    public final Function1<String, Unit> onSwitchError;

    public CameraSwitchCallback(LocalCaptureView localCaptureView, Function1<? super Boolean, Unit> function1, Function1<? super String, Unit> function12) {
        this.view = localCaptureView;
        this.onSwitchSuccess = (Function1<Boolean, Unit>) function1;
        this.onSwitchError = (Function1<String, Unit>) function12;
    }

    @Override
    public void onCameraSwitchDone(boolean z) {
        // The flag is true for a front camera, so the mirroring is updated before the success
        // callback runs.
        this.view.getSvr().setMirror(z);
        this.onSwitchSuccess.invoke(z);
    }

    @Override
    public void onCameraSwitchError(String str) {
        // On error, the mirroring is left unchanged.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "errorDescription");
        this.onSwitchError.invoke(str);
    }
}
