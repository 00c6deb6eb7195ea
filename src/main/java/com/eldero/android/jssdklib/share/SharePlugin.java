/*
 * Cordova plugin for the "onMenuShare" action. After checking the AppConfig share switch, it reads
 * titleStr, shareUrlStr, contentStr and imageStr from the first argument object, with an empty
 * string for any missing key. It then opens the OnekeyShare dialog built from those values.
 */
package com.eldero.android.jssdklib.share;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends BaseCordovaPlugin {


    private String title = "";
    private String shareUrl = "";
    private String content = "";
    private String imageUrl = "";

    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {
        // With sharing disabled, the action is still claimed as handled, so JavaScript gets no
        // result, only the toast.
        if (!AppConfig.SHARE_ENABLED) {
            ToastUtils.show("社交分享组件未被开启");
            return true;
        }
        if ("onMenuShare".equals(action)) {
            // The first argument must be a JSON object, since its four string keys are read
            // directly from it.
            JSONObject messageObject = args.optJSONObject(0);
            title = messageObject.optString("titleStr", "");
            shareUrl = messageObject.optString("shareUrlStr", "");
            content = messageObject.optString("contentStr", "");
            imageUrl = messageObject.optString("imageStr", "");
            showShare();
        } else {
            return false;
        }
        return true;
    }

    /**
     * 显示分享对话框
     */
    private void showShare() {
        // 设置分享内容
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        //图片需要网络图片地址
        oks.setImageUrl(imageUrl);
        // shareUrl fills both the title link and the shared link.
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        // The dialog is attached to the Cordova host activity.
        oks.show(cordova.getActivity());
    }
}
