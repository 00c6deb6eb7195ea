/* Stand-in for cn.sharesdk.framework.PlatformActionListener of MobTech ShareSDK (not served by the Maven registry):
 * told how a platform's action (sign-in) ended. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
