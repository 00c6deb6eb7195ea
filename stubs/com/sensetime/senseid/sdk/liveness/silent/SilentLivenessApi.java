/* Stand-in for the SenseTime SenseID silent-liveness SDK (engine, licence check, camera helpers), which no registry
 * serves. The engine is not rebuilt and its licence check stays in force: init refuses every licence (a missing
 * licence file is reported as such), so no detection runs. */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;

public class SilentLivenessApi {

    public static ResultCode init(Context context, String licensePath, String modelPath, OnLivenessListener listener) {
        if (listener == null) {
            return ResultCode.ERROR_NO_LISTENER_SET;
        }
        if (!new File(licensePath).isFile()) {
            return ResultCode.ERROR_LICENSE_FILE_NOT_FOUND;
        }
        if (!new File(modelPath).isFile()) {
            return ResultCode.ERROR_MODEL_FILE_NOT_FOUND;
        }
        return ResultCode.ERROR_CHECK_LICENSE_FAIL;
    }

    public static void setDetectTimeout(long timeoutMs) {
    }

    public static void inputData(byte[] data, PixelFormat format, Size imageSize, Size screenSize, Size previewSize,
                                 boolean frontCamera, int orientation) {
    }

    public static void cancel() {
    }
}
