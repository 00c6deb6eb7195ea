/* Stand-in for com.iflytek.cloud.RecognizerResult of the iFlytek MSC speech SDK, which no registry serves:
 * one piece of recognised text, in the result format asked for (json: {"ws":[{"cw":[{"w":"..."}]}]}). */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
