/* Stand-in for the SenseTime silent-liveness SDK's face distance (see SilentLivenessApi). */
package com.sensetime.senseid.sdk.liveness.silent.type;

public enum FaceDistance {
    CLOSE, NORMAL, FAR
}
