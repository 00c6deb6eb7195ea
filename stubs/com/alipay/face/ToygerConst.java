/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face;

public final class ToygerConst {

    /** Result codes that a face check ends with. */
    public static final class ZcodeConstants {
        public static final String ZCODE_SYSTEM_EXC = "SYSTEM_EXC";
        public static final String ZCODE_OS_VERSION_LOW = "OS_VERSION_LOW";
        public static final String ZCODE_NO_FRANT_CAMERA = "NO_FRONT_CAMERA";
        public static final String ZCODE_UNSUPPORTED_CPU = "UNSUPPORTED_CPU";
        public static final String ZCODE_NO_CAMERA_PERMISSION = "NO_CAMERA_PERMISSION";
        public static final String ZCODE_ERROR_CAMERA_NO_DEVICE = "CAMERA_NO_DEVICE";
        public static final String ZCODE_ERROR_CAMERA_OPEN_FAILED = "CAMERA_OPEN_FAILED";
        public static final String ZCODE_ERROR_CAMERA_STREAM_ERROR = "CAMERA_STREAM_ERROR";
        public static final String ZCODE_NET_INIT_ERROR = "NET_INIT_ERROR";
        public static final String ZCODE_NETWORK_TIMEOUT = "NETWORK_TIMEOUT";
        public static final String ZCODE_NETWORK_ERROR = "NETWORK_ERROR";
    }
}
