/*
 * Weex module that either returns a captcha generated at a size taken from a JSON argument, or
 * shows a dialog and reports success when the user confirms it. Both paths reply through the
 * success helper, which skips a null callback.
 */
package com.eldero.android.jssdklib.captcha;

import com.eldero.android.utils.CaptchaGenerator;
import com.eldero.android.utils.JsResult;
import com.eldero.android.widget.dialog.DialogHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码
 */

public class CaptchaModule extends WXModule {

    @JSMethod
    public void generateCaptchaWithSize(String arg, JSCallback callback) {
        try {
            JSONObject object = new JSONObject(arg);
            // optInt yields 0 for a missing or non-numeric width or height, so generate then
            // receives 0 instead of the call failing.
            int width = object.optInt("width");
            int height = object.optInt("height");

            success(CaptchaGenerator.getInstance().generate(width, height), "", callback);

        } catch (JSONException e) {
            // Unparsable JSON is only logged, and the callback is never invoked.
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showCaptcha(JSCallback callback) {

        // Without a context no dialog is shown and the callback gets no reply.
        if (mWXSDKInstance.getContext() != null) {
            new DialogHelper.DialogBuilder(mWXSDKInstance.getContext())
            .setOnConfirm(() -> success("", "验证成功", callback)).build().show();
        }
    }

    private void success(Object data, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(data, msg));
        }
    }

}
