/*
 * Shares web page content through an injected ShareService. On "onMenuShare", execute injects the
 * service and copies the title, link, text and image fields of the first argument into instance
 * fields. It then makes sure a default logo PNG exists in the pictures cache folder and calls the
 * service, mapping its complete, error and cancel callbacks to Cordova success or error messages.
 * The fields are shared state that each call overwrites before use.
 */
package com.eldero.android.jssdk.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.callback.ShareCallback;
import com.eldero.android.complat.BitmapUtils;
import com.eldero.android.complat.FileUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.jssdk.R;
import com.eldero.android.service.ShareService;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe : 调用分享
 */
public class SharePlugin extends CordovaPlugin {

    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;

    /**
     * These hold the values of the latest call; each one defaults to "" when its key is absent
     * from the argument object.
     */
    private String titleStr = "";
    private String shareUrlStr = "";
    private String contentStr = "";
    private String imageStr = "";
    /**
     * Cache folder of the default image, with a trailing slash, set by saveDefaultImage; it stays
     * "" if the path lookup throws, and the service then receives just "default.png".
     */
    private String shareImgPath = "";
    private void onMenuShare(CallbackContext callbackContext) {
        // With no service injected, the method returns without answering the callback.
        if (shareService == null) return;
        // shareUrlStr fills two of the arguments, and the image path passed is the cache folder
        // plus "default.png".
        shareService.onShare(titleStr, shareUrlStr, contentStr, shareUrlStr, imageStr, shareImgPath + "default.png", null, false, new ShareCallback<Object>() {
            @Override
            public void onComplete(Object object, int type, HashMap<String, Object> map) {
                callbackContext.success("分享成功!");
            }
            @Override
            public void onError(Object object, int type, Throwable throwable) {
                callbackContext.error("分享失败!");
            }
            @Override
            public void onCancel(Object object, int type) {
                callbackContext.error("分享取消!");
            }
        });
    }

    private void saveDefaultImage() {
        try {
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            // The logo is decoded and written only when the file is missing, so later calls reuse
            // the saved PNG.
            if (!FileUtils.isFileExists(shareImgPath + "default.png")) {
                Bitmap thumbBmp = BitmapFactory.decodeResource(cordova.getActivity().getResources(), R.drawable.ic_logo);
                BitmapUtils.save(thumbBmp, shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            // A failure here is only logged; sharing goes ahead anyway.
            e.printStackTrace();
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (!JssdkConfig.GOT_SHARE_PLUGIN) {
            ToastUtils.showShort("社交分享组件未被开启");
            return true;
        }
        // Injection runs on every call, so the service is looked up afresh each time.
        ARouter.getInstance().inject(this);
        if ("onMenuShare".equals(action)) {
            JSONObject obj = args.optJSONObject(0);
            titleStr = obj.optString("titleStr", "");
            shareUrlStr = obj.optString("shareUrlStr", "");
            contentStr = obj.optString("contentStr", "");
            imageStr = obj.optString("imageStr", "");
            // The default image is saved before sharing because onMenuShare passes its path to the
            // service.
            saveDefaultImage();
            onMenuShare(callbackContext);
            return true;
        }
        return false;
    }
}
