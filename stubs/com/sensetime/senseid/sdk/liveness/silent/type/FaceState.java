/* Stand-in for the SenseTime silent-liveness SDK's face state (see SilentLivenessApi). */
package com.sensetime.senseid.sdk.liveness.silent.type;

public enum FaceState {
    NORMAL, MISSED, OCCLUDED, NOT_FRONTAL
}
