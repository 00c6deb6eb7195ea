/*
 * StepPage whose button passes the host activity to FaceCapture.start. showCaptureSuccess and
 * showCaptureFailed are called from outside, for example by FaceAuthFragment, to update the status
 * line and the button.
 */
package cn.zaltalor.sdk.wiiauth.auth.page;

import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;

/**
 * 人像采集页：开始采集（请求码 60），显示采集结果
 */
public class PortraitCapturer extends StepPage {

    public static PortraitCapturer newInstance() {
        return new PortraitCapturer();
    }

    @Override
    protected String tips() {
        return "请本人正对手机，完成人像采集";
    }

    @Override
    protected String action() {
        return "开始人像采集";
    }

    @Override
    protected void onAction() {
        FaceCapture.start(requireActivity(), 60);
    }

    public void showCaptureSuccess() {
        setStatusText("人像采集成功，正在提交");
        // Disabled while the result is being submitted, so capture cannot be restarted.
        // showCaptureFailed turns it back on.
        actionButton.setEnabled(false);
    }

    public void showCaptureFailed() {
        setStatusText("人像采集失败，请重新采集");
        actionButton.setEnabled(true);
    }
}
