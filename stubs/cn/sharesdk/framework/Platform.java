/* Stand-in for cn.sharesdk.framework.Platform of MobTech ShareSDK, which the Maven registry does not serve:
 * a share target known by its name (its sign-in refuses, see authorize), and (ShareParams) the content of one share. */
package cn.sharesdk.framework;

public class Platform {

    /** Share type of a web page (title, text, image and link). */
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Third-party sign-in is a service that is not rebuilt here: authorising always ends in onError. */
    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException("Sign-in with " + name + " is not available"));
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }

    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String imagePath;
        public String url;
        public int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
