/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.ui;

import android.os.Bundle;

import com.alipay.face.ToygerConst;
import com.alipay.face.ToygerPresenter;

/** The face capture screen: the host has no face engine, so the capture ends at once. */
public class ToygerPortActivity extends FaceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        ToygerPresenter.getInstance().sendResAndExit(ToygerConst.ZcodeConstants.ZCODE_ERROR_CAMERA_NO_DEVICE);
    }
}
