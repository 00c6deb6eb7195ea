/* Stand-in for cn.sharesdk.framework.Platform of MobTech ShareSDK, which the Maven registry does not serve:
 * a share target known by its name, and (ShareParams) the content of one share. */
package cn.sharesdk.framework;

public class Platform {

    /** Share type of a web page (title, text, image and link). */
    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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
