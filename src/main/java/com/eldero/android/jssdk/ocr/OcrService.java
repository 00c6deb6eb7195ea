/*
 * Contract for an OCR provider. Given the current activity and the page's JSON data, it answers
 * the page through the Cordova callback.
 */
package com.eldero.android.jssdk.ocr;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * OCR 服务，OcrPlugin 通过 ARouter 按类型获取
 */
public interface OcrService extends IProvider {

    void toOcr(Activity activity, JSONObject data, CallbackContext callback);
}
