/* Stand-in for cn.sharesdk.onekeyshare.ShareContentCustomizeCallback of MobTech ShareSDK, which the Maven registry
 * does not serve: adjusts the share content for the platform it goes to. */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams params);
}
