/* Stand-in for the CloudWalk SDK's live-frames callback (see cn.cloudwalk.libproject.Builder). */
package cn.cloudwalk.libproject.callback;

import java.util.List;

public interface FrontLiveCallback {

    void onFrontLivessFinished(List<byte[]> frames, List<String> lives, byte[] bestFrame, boolean passed);
}
