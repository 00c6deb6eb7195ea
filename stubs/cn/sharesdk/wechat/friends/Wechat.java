/* Stand-in for cn.sharesdk.wechat.friends.Wechat of MobTech ShareSDK, which the Maven registry does not serve:
 * the name of the WeChat chat platform. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
