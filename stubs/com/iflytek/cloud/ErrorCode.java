/* Stand-in for com.iflytek.cloud.ErrorCode of the iFlytek MSC speech SDK, which no registry serves: the codes
 * that its listeners report (values of this stand-in's own). */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was said. */
    public static final int MSP_ERROR_NO_DATA = 1;
    /** The microphone could not be recorded. */
    public static final int ERROR_AUDIO_RECORD = 2;
}
