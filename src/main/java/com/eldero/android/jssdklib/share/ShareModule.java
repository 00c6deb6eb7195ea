/*
 * Weex module that opens the OnekeyShare dialog. share copies title, shareUrl, content and image
 * from the JavaScript object into fields, with an empty string for any missing key. onMenuShare
 * then builds the dialog from those fields.
 */
package com.eldero.android.jssdklib.share;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

/**
 * 社交分享模块
 */

public class ShareModule extends WXModule {
    private String titleStr = "";
    private String shareUrlStr = "";
    private String contentStr = "";
    private String imageStr = "";

    @JSMethod
    public void share(JSONObject message) {
        titleStr = message.optString("title", "");
        shareUrlStr = message.optString("shareUrl", "");
        contentStr = message.optString("content", "");
        imageStr = message.optString("image", "");
        onMenuShare();
    }

    /**
     * 显示分享对话框
     */
    private void onMenuShare() {
        // 设置分享内容
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(titleStr);
        oks.setTitleUrl(shareUrlStr);
        oks.setText(contentStr);
        //图片需要网络图片地址
        oks.setImageUrl(imageStr);
        // The same shareUrl is used both as the title link and as the shared link.
        oks.setUrl(shareUrlStr);
        oks.setSilent(false);
        // The dialog is shown on the Weex instance's context.
        oks.show(mWXSDKInstance.getContext());
    }
}
