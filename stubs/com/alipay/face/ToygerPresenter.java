/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face;

import android.util.Log;

import com.alipay.face.config.Protocol;
import com.alipay.face.network.model.OCRInfo;

/**
 * The state of the running face check: its id, its protocol and OCR results; sendResAndExit ends the check.
 */
public final class ToygerPresenter {
    private static final ToygerPresenter INSTANCE = new ToygerPresenter();

    private String zimId = "";
    private Protocol protocol;
    private WorkState workState;
    private OCRInfo ocrInfo;
    private byte[] ocrFrontBitmap;
    private byte[] ocrBackBitmap;

    public static ToygerPresenter getInstance() {
        return INSTANCE;
    }

    public String getZimId() {
        return zimId;
    }

    public boolean isUseMsgBox() {
        return true;
    }

    public boolean isOcrEnabled() {
        return false;
    }

    public void setAndroidClientProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public void setOcrInfo(OCRInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
    }

    public void setOcrFrontBitmap(byte[] data) {
        ocrFrontBitmap = data;
    }

    public void setOcrBackBitmap(byte[] data) {
        ocrBackBitmap = data;
    }

    public void sendResAndExit(String result) {
        Log.i("ToygerPresenter", "face check ended: " + result);
        protocol = null;
        workState = null;
    }
}
