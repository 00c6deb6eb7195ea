/* Stand-in for the CloudWalk SDK's result callback (see cn.cloudwalk.libproject.Builder). */
package cn.cloudwalk.libproject.callback;

import java.util.HashMap;

public interface ResultCallBack {

    void result(boolean livePass, boolean verifyPass, String msg, double score, int resultCode,
                byte[] bestFace, byte[] clipFace, HashMap map);
}
