/*
 * Runs speech recognition for a Weex page. getSpeechString saves the callback, fetches a
 * SpeechService through ARouter and asks for the recording permission. Once permission is granted
 * it starts the service with a listener. Each recognizer result is passed to parseVoice, which
 * joins the first candidate of every word and returns the text through the saved callback.
 * Recognizer errors, a denied permission or a missing service go back as errors.
 */
package com.eldero.android.weex.voice;

import android.app.Activity;

import com.eldero.android.listener.OnRecognizerListener;
import com.eldero.android.service.SpeechService;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.weex.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class SpeechModule extends WeexModule {

    /**
     * Callback of the latest getSpeechString call. parseVoice answers through it, so an older
     * request's results go to the newest caller.
     */
    private JSCallback callback;
    private SpeechService speechUtil;
    private Disposable mDisposable;


    @JSMethod
    public void getSpeechString(final JSCallback speechCallback) {
        callback = speechCallback;
        final Activity context = (Activity) mWXSDKInstance.getContext();
        RxPermissions rxPermissions = new RxPermissions(context);
        // The service is fetched before the permission answer arrives. If it is null, the
        // subscription reports the same error as a denied permission.
        speechUtil = ARouter.getInstance().navigation(SpeechService.class);
        mDisposable = rxPermissions
                .request("android.permission.RECORD_AUDIO")
                .subscribe(granted -> {
                    if (granted&&speechUtil!=null) {
                        speechUtil.start(context, new OnRecognizerListener() {
                            @Override
                            public void onError(int errorCode, String errorInfo) {
                                WeexCallback.error(speechCallback,"拼写失败,error code:" + errorCode);
                            }
                            @Override
                            public void onResult(String result, boolean isLast) {
                                parseVoice(result);
                            }
                        });
                    } else {
                        WeexCallback.error(speechCallback,"未开启录音权限");
                    }
                });
    }

    @Override
    public void onActivityDestroy() {
        if(mDisposable!=null){
            mDisposable.dispose();
        }
        super.onActivityDestroy();
    }

    /**
     * Expects {"ws":[{"cw":[{"w":...}]},...]} and keeps only cw[0] of each entry. For example, ws
     * entries whose first w values are "hello" and " world" give "hello world". A missing key or
     * an empty cw array throws JSONException, which is reported as a parse failure.
     */
    private void parseVoice(String resultString) {
        String speechResult;
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject resultJson = new JSONObject(resultString);
            JSONArray words = resultJson.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
            speechResult = ret.toString();
            WeexCallback.success(callback,speechResult,"拼写成功");
        } catch (JSONException e) {
            e.printStackTrace();
            WeexCallback.error(callback,"解析语音失败");
        }
    }
}
