/* Stand-in for cn.sharesdk.framework.ShareSDK of MobTech ShareSDK, which the Maven registry does not serve:
 * gives the platform of a name (Wechat, QQ, ...). Third-party sign-in is not rebuilt (see Platform.authorize). */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** Whether the next authorisation clears the platform's cookies; no sign-in is kept here. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
