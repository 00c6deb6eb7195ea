/* Stand-in for cn.sharesdk.framework.PlatformDb of MobTech ShareSDK (not served by the Maven registry): the account
 * a platform signed in. No sign-in happens here, so it holds none. */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String get(String key) {
        return "";
    }
}
