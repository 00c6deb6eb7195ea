/* Stand-in for the CloudWalk SDK's detection callback (see cn.cloudwalk.libproject.Builder). */
package cn.cloudwalk.libproject.callback;

import java.util.List;

public interface FrontDetectCallback {

    void onLivenessFail(int errorCode);

    void onLivenessSuccess(List<byte[]> frames, List<String> lives, byte[] bestFrame);

    void onLivenessCancel();
}
