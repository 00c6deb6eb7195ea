package com.eldero.android.jssdklib.certify;

import com.eldero.android.utils.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.eldero.android.weex.WeexModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses start recognition in onSweepFace and later report back through onSweepFaceResult.
 */
public abstract class SweepFaceModule extends WeexModule {

    /**
     * Kept between authWithFace and onSweepFaceResult. Each new request replaces it, so only the
     * latest caller is answered.
     */
    private JSCallback callback;

    @JSMethod
    public void authWithFace(String arg, JSCallback callback) {
        this.callback = callback;

        try {
            // Missing keys become empty strings. An unparsable arg is logged and answered with an
            // error, and onSweepFace is not called.
            JSONObject object = new JSONObject(arg);
            String name = object.optString("name");
            String idCard = object.optString("idcard");
            //启动人脸识别
            onSweepFace(name, idCard);
        } catch (JSONException e) {
            e.printStackTrace();
            error(callback);
        }

    }

    /**
     * 启动人脸识别
     * @param name 姓名
     * @param idCard 身份证号
     */
    protected abstract void onSweepFace(String name, String idCard);

    public void onSweepFaceResult(String arg){
        success(arg, callback);
    }

    private void success(Object data, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(data, "扫脸成功"));
        }
    }

    private void error(JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error("扫脸失败"));
        }
    }

}
