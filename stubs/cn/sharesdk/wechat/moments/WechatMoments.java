/* Stand-in for cn.sharesdk.wechat.moments.WechatMoments of MobTech ShareSDK, which the Maven registry does not serve:
 * the name of the WeChat Moments platform. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
