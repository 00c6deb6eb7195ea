/* Stand-in for com.iflytek.cloud.SpeechError of the iFlytek MSC speech SDK, which no registry serves:
 * a failed session, with its ErrorCode. */
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
