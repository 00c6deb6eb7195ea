/*
 * Share-content callback, exposed as one shared instance, that sets the share type for each
 * target. It compares the platform name with the WeChat friends name and the WeChat Moments name.
 */
package app.dialog.listeners;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class WechatShareCustomizer implements ShareContentCustomizeCallback {

    public static final WechatShareCustomizer INSTANCE = new WechatShareCustomizer();

    @Override
    public final void onShare(Platform platform, Platform.ShareParams params) {
        // WeChat platforms use share type 4, all others share type 2.
        if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
            params.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            params.setShareType(2);
        }
    }
}
