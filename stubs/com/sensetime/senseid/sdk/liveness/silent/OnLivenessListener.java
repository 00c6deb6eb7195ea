/* Stand-in for the SenseTime silent-liveness SDK's listener (see SilentLivenessApi). */
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.silent.type.FaceState;

import java.util.List;

public interface OnLivenessListener {
    void onAligned();

    void onMotionSet(int motion, int count);

    void onStatusUpdate(FaceState faceState, FaceDistance faceDistance);

    void onError(ResultCode resultCode);

    void onDetectOver(ResultCode resultCode, byte[] protobuf, List<byte[]> images, Rect faceRect);
}
