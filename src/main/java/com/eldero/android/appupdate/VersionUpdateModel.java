/*
 * Requests app version information from the server for the update flow, and is registered under an
 * ARouter path so callers obtain it as an UpdateModelService. Both requests post to the same app
 * id and parse the string reply with fastjson into a JSONObject. They pass success or failure on
 * to the caller's callback, and skip that call when the callback is null. Nothing is kept between
 * calls.
 */
package com.eldero.android.appupdate;

import static com.eldero.android.arouter.ARouterConfig.UPDATE_MODEL_PATH;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.service.UpdateModelService;

import java.util.Date;

@Route(path = UPDATE_MODEL_PATH)
public class VersionUpdateModel implements UpdateModelService {

    /**
     * Nothing is set up here; the model holds no Context or other state.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Sends no form fields; the transport's error code and message reach the caller unchanged, and
     * only a successful reply is parsed before it is handed on.
     */
    public void requestVersionFlag(final RequestCallBack<JSONObject> callBack) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "getSameVersionFlag").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if(callBack != null){
                    callBack.onSuccess(JSON.parseObject(result));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if(callBack != null){
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void requestVersionUpdate(final RequestCallBack<JSONObject> callBack) {
        // uniquecode and tokenuuid must come from this one timeStamp, because the token is
        // computed from it.
        String uuid = PhoneUtils.getUUID();
        long timeStamp = new Date().getTime();
        // The token is the MD5 of the timestamp, a fixed literal and the UUID joined as text; for
        // timestamp 1000 and UUID "abc" the input is "1000318qweabc".
        String tokenUuid = EncryptUtils.encryptMD5ToString(timeStamp + "318qwe" + uuid);
        // Falls back to "1.0.0" when no weeksVersion has been stored in shared preferences.
        String weeksVersion = SPUtils.init().getString("weeksVersion", "1.0.0");
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "versionupdate")
                .upForms("uuid",uuid)
                .upForms("uniquecode",timeStamp)
                .upForms("tokenuuid",tokenUuid)
                .upForms("weeksVersion",weeksVersion)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if(callBack != null){
                            callBack.onSuccess(JSON.parseObject(result));
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if(callBack != null){
                            callBack.onFail(errorCode, errorMsg);
                        }
                    }
                });
    }
}
