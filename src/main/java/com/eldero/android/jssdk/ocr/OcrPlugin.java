/*
 * Forwards a page's "toOcr" call to an OCR service fetched from ARouter, passing the current
 * activity, the first argument object and the Cordova callback, so the service itself answers the
 * page. When the device component flag is off, a toast is shown and the call still counts as
 * handled.
 */
package com.eldero.android.jssdk.ocr;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.jssdk.JssdkConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OcrPlugin extends CordovaPlugin {

    public OcrService service;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (!JssdkConfig.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        // The service is fetched again on every call; if ARouter returns null, execution falls
        // through to return false, which Cordova reports as an invalid action.
        service = ARouter.getInstance().navigation(OcrService.class);
        if ("toOcr".equals(action)&&service!=null) {
            JSONObject argObj = args.getJSONObject(0);
            service.toOcr(cordova.getActivity(), argObj, callbackContext);
            return true;
        }
        return false;
    }
}
