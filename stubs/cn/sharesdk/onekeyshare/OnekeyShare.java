/* Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (MobTech ShareSDK's share sheet), which the Maven registry does not serve.
 * The share service and the WeChat/QQ clients are not rebuilt: show() gathers the content, lets the customize callback
 * adjust it for the chosen platform, and tells the user (and the callback) that sharing is not available. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        params.titleUrl = titleUrl;
    }

    public void setText(String text) {
        params.text = text;
    }

    public void setImageUrl(String imageUrl) {
        params.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        params.imagePath = imagePath;
    }

    public void setUrl(String url) {
        params.url = url;
    }

    /** false asks for the edit page before sending; this stand-in sends nothing, so it has none. */
    public void setSilent(boolean silent) {
    }

    /** Shares straight to this platform (e.g. "Wechat") instead of offering the list. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (platform != null && customizeCallback != null) {
            customizeCallback.onShare(new Platform(platform), params);
        }
        Toast.makeText(context, "分享服务不可用", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onError(new Platform(platform == null ? "" : platform), Platform.ACTION_SHARE, new IllegalStateException("分享服务不可用"));
        }
    }
}
