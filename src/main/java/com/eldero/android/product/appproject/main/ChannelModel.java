/*
 * Implements the channel service with two POST calls through HttpUtils to the portal app.
 * requestFirst signs its request with an MD5 token over the current time, a constant and the
 * device UUID, then maps the reply to FirstEntity with Gson. requestNoticeParameter parses the
 * reply with fastjson and returns only its "data" object when "success" is true. Both pass
 * transport failures through unchanged and report parse failures as code -1 with
 * BaseConfig.MSG_REQUEST_ERROR, and both accept a null callback.
 */
package com.eldero.android.product.appproject.main;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.channel.ChannelService;
import com.eldero.android.channel.bean.FirstEntity;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.http.HttpUtils;

import java.util.Date;

@Route(path = "/product/appproject/main/ChannelModel")
public class ChannelModel implements ChannelService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void requestFirst(RequestCallBack<FirstEntity> callBack) {
        // One Date is reused, so the "uniquecode" field and the timestamp inside the token hash
        // are the same millisecond value.
        Date date = new Date();
        String uuid = PhoneUtils.getUUID();
        long uniquecode = date.getTime();
        String token = EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid);

        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "newchannelfirst")
                .upForms("uuid", uuid)
                .upForms("uniquecode", uniquecode)
                .upForms("tokenuuid", token)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            // Parsing sits inside the null check, so the catch below can only run
                            // when callBack is non-null.
                            if (callBack != null) {
                                FirstEntity first = new Gson().fromJson(content, FirstEntity.class);
                                callBack.onSuccess(first);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (callBack != null) {
                            callBack.onFail(errorCode, msg);
                        }
                    }
                });
    }

    @Override
    public void requestNoticeParameter(RequestCallBack<JSONObject> callBack) {
        // No form fields are sent with this request.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "noticeParameter")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (callBack != null) {
                            callBack.onFail(errorCode, msg);
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        JSONObject jsonObject;
                        try {
                            // A parse exception and a null parse result both take the same failure
                            // branch below.
                            jsonObject = JSON.parseObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject = null;
                        }
                        if (null == jsonObject) {
                            if (callBack != null) {
                                callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                            }
                        } else {
                            //请求失败，返回失败原因
                            String msg = jsonObject.getString("message");
                            // A missing "success" key counts as failure. For example,
                            // {"success":false,"message":"x"} ends in onFail(-1, "x"), while
                            // {"success":true} with no "data" passes null to onSuccess.
                            if (jsonObject.get("success") != null && jsonObject.getBooleanValue("success")) {
                                //请求成功，返回json对象
                                JSONObject dataBean =
                                        jsonObject.getJSONObject("data");
                                if (callBack != null) {
                                    callBack.onSuccess(dataBean);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFail(-1, msg);
                                }
                            }
                        }
                    }
                });
    }
}
