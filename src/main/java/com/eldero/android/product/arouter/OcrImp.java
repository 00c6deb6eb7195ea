/*
 * Registers an OCR service at the route /product/OcrImp so ARouter can supply it to callers of
 * OcrService; toOcr answers the Cordova callback.
 */
package com.eldero.android.product.arouter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.jssdk.ocr.OcrService;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * ocr 实现类
 */
@Route(path = "/product/OcrImp")
public class OcrImp implements OcrService {
    @Override
    public void toOcr(Activity activity, JSONObject data, CallbackContext callback) {
      // The activity and data arguments are not read, and the callback always receives the string
      // success.
      callback.success("success");
    }

    @Override
    public void init(Context context) {

    }
}
