/*
 * Implements ChannelService as an ARouter provider. Each method posts to HttpUtils.jpaasPost with
 * the portal app id and a ChannelConfig id, then turns the raw string reply into a typed result
 * for the caller's callback. requestFirst signs its form with a timestamp, the device UUID and an
 * MD5 token, and parses the reply with Gson into a FirstEntity. requestNoticeParameter parses the
 * reply with fastjson, checks the "success" flag and passes on only the "data" object. Both parse
 * failures and server-side failures reach onFail with code -1.
 */
package com.eldero.android.channel;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.channel.bean.FirstEntity;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.http.HttpUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Date;

@Route(path = "/channel/ChannelModel")
public class ChannelModel implements ChannelService{

    /**
     * No setup is needed, so init is empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void requestFirst(RequestCallBack<FirstEntity> callBack) {
        // One Date is used, so uniquecode and the token are built from the same millisecond value.
        Date date = new Date();
        String uuid = PhoneUtils.getUUID();
        long uniquecode = date.getTime();
        // The token is the MD5 of the timestamp, a fixed literal and the UUID concatenated in that
        // order. The timestamp and the UUID are also sent as separate fields.
        String tokenuuid = EncryptUtils.encryptMD5ToString(date.getTime()+"318qwe"+uuid);
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, ChannelConfig.CHANNEL_FIRST_ID)
                .upForms("uuid",uuid)
                .upForms("uniquecode",uniquecode)
                .upForms("tokenuuid",tokenuuid)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int requestCode, String message) {
                        if (callBack != null) callBack.onFail(requestCode,message);
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            // Gson returns null for an empty body. ChannelPresenter treats a null
                            // entity as an empty list.
                            if (callBack != null)
                                callBack.onSuccess(new Gson().fromJson(json,FirstEntity.class));
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // A malformed body is reported as code -1 with the generic
                            // request-error message.
                            callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                        }
                    }
                });
    }



    @Override
    public void requestNoticeParameter(RequestCallBack<JSONObject> callBack) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, ChannelConfig.NOTICE_PARAMETER_ID)
                .execute(new RequestCallBack<String>() {
                            @Override
                            public void onFail(int requestCode, String message) {
                                if(callBack != null)
                                    callBack.onFail(requestCode,message);
                            }

                            @Override
                            public void onSuccess(String json) {
                                JSONObject data;
                                try {
                                    // fastjson returns null for empty input. That case and a parse
                                    // error both end in the data == null branch.
                                    data = JSON.parseObject(json);
                                } catch (JSONException e) {
                                    data = null;
                                }
                                if(data == null) {
                                    if(callBack != null) callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                                    return;
                                }
                                // The message is read before the branch, so the server's own
                                // reason is what onFail receives.
                                String message = data.getString("message");
                                // A missing "success" key counts as failure. It is checked first
                                // so getBooleanValue is only called when the key exists.
                                if (data.get("success")!=null&&data.getBooleanValue("success")) {
                                    // getJSONObject gives null when "data" is absent, and that
                                    // null is passed to onSuccess as is.
                                    JSONObject array = data.getJSONObject("data");
                                    if (callBack!= null)callBack.onSuccess(array);
                                } else {
                                    if(callBack != null) callBack.onFail(-1, message);
                                }
                            }
                        });
    }
}
