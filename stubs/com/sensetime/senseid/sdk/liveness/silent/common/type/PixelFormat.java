/* Stand-in for the SenseTime silent-liveness SDK's image formats (see SilentLivenessApi). */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21, BGR888
}
