package app.main.info.listeners;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * ShareSDK content callback that sets the share type for each target platform just before sharing.
 */
public final class WechatShareCustomizer implements ShareContentCustomizeCallback {

    public static final WechatShareCustomizer INSTANCE = new WechatShareCustomizer();

    @Override
    public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // 判断不同平台分享不同的内容
        if (platform.getName().equals(Wechat.NAME)
                || platform.getName().equals(WechatMoments.NAME)) {
            // WeChat friends and WeChat Moments, matched by platform name, get a web-page share.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            // Every platform other than those two gets the literal share type 2.
            paramsToShare.setShareType(2);
        }
    }
}
