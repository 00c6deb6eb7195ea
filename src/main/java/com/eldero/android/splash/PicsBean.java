/*
 * Holder for one splash image: picture address, link and text, with getters only and no setters.
 */
package com.eldero.android.splash;

/**
 * 闪屏图片：图片地址、跳转链接和标题文字
 */
public class PicsBean {

    private String pic;
    private String link;
    private String text;

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }
}
