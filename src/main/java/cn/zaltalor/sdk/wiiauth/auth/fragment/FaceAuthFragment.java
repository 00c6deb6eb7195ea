/*
 * PortraitCapturer subclass whose public onCaptureSuccess and onCaptureFailed just forward to the
 * base class's status and button updates.
 */
package cn.zaltalor.sdk.wiiauth.auth.fragment;

import cn.zaltalor.sdk.wiiauth.auth.page.PortraitCapturer;

/**
 * 扫码认证的人像采集步骤
 */
public class FaceAuthFragment extends PortraitCapturer {

    public static FaceAuthFragment newInstance() {
        return new FaceAuthFragment();
    }

    public void onCaptureSuccess() {
        showCaptureSuccess();
    }

    public void onCaptureFailed() {
        showCaptureFailed();
    }
}
