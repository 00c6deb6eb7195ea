/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.verify.ocr;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

public interface OcrResultCallback {
    void sendResAndExit(String responseJson);

    void updateFrontBitmap(byte[] frontBitmapData);

    void updateBackBitmap(byte[] backBitmapData);

    void updateOcrInfo(String client, String clientNumber);

    ExecutorService getExecutorService();

    Class<? extends Activity> getFaceVerifyClazz();

    void init();

    String getBizId();
}
