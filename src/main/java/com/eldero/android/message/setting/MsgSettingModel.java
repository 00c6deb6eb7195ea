/*
 * Talks to the backend for the message subscription list and for changing one subscription,
 * turning each JSON reply into a callback. Both requests post the app key, channel type "2" and
 * the account, then read the reply's "success" flag and "message" text. A true flag passes the
 * result to onSuccess. A false flag, missing data, a body that is not a JSON object, or a
 * transport failure goes to onFail instead. A null callback is allowed and drops the outcome. The
 * class is registered under a route path so the presenter can obtain it through ARouter.
 */
package com.eldero.android.message.setting;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/message/MsgSettingModel")
public class MsgSettingModel implements MsgSettingService {

    @Override
    public void init(Context context) { }

    /**
     * @Description: 解析数据
     */
    private List<MsgSetting> getMsgSettingList(JSONArray rarray) {
        List<MsgSetting> mlist = new ArrayList<>();
        for(int i =0; i<rarray.length(); i++) {
            String result = rarray.optString(i);
            if(!StringUtils.isEmpty(result)) {
                MsgSetting msetting = new Gson().fromJson(result, MsgSetting.class);
                mlist.add(msetting);
            }
        }
        return mlist;
    }

    /**
     * @Description: 请求消息设置状态
     */
    @Override
    public void requestMsgSettingStatus(String loginname, RequestCallBack<List<MsgSetting>> callBack) {
        HttpUtils.jpaasPost(BaseConfig.JMS_APP_ID, "getsubcriptionstate")
                .upForms("appid", BaseConfig.UMENG_APPKEY)
                .upForms("channelType", "2")
                .upForms("account", loginname)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.optString("message", "");
                            boolean isSuccess = jsonObject.optBoolean("success", false);
                            //请求成功
                            JSONArray rarray = null;
                            // data is read only when success is true, so a false flag and a
                            // missing or non-array data field both leave rarray null and report
                            // the server message with code -1. A reply of
                            // {"success":true,"data":[]} instead reaches onSuccess as an empty
                            // list.
                            if (isSuccess) {
                                rarray = jsonObject.optJSONArray("data");
                            }
                            if (rarray == null) {
                                if (callBack != null) {
                                    callBack.onFail(-1, msg);
                                }
                                return;
                            }
                            if (callBack != null) {
                                callBack.onSuccess(getMsgSettingList(rarray));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }

                    // Transport failures pass the original error type and text through unchanged.
                    @Override
                    public void onFail(int errorType, String result) {
                        if (callBack != null) {
                            callBack.onFail(errorType, result);
                        }
                    }
                });
    }

    /**
     * @Description: 提交状态
     */
    @Override
    public void requestSubmitStatus(String loginname, String name, String idcard, String mobile, String appcode, String state, RequestCallBack<String> callBack) {
        long time = System.currentTimeMillis();
        HttpUtils.jpaasPost(BaseConfig.JMS_APP_ID, "subscription")
                .upForms("appid", BaseConfig.UMENG_APPKEY)
                .upForms("channelType", "2")
                .upForms("account", loginname)
                .upForms("name",name)
                .upForms("appcode",appcode)
                .upForms("idcard", StringUtils.isEmpty(idcard) ? EncryptUtils.encryptMD5ToString(time+"") : EncryptUtils.encryptMD5ToString(idcard))
                .upForms("mobile", mobile)
                .upForms("state", state)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.optString("message", "");
                            boolean isSuccess = jsonObject.optBoolean("success", false);
                            //请求成功
                            if(isSuccess) {
                                if (callBack != null) {
                                    callBack.onSuccess(msg);
                                }
                            }else {
                                if (callBack != null) {
                                    callBack.onFail(-1, msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorType, String result) {
                        if (callBack != null) {
                            callBack.onFail(errorType, result);
                        }
                    }
                });
    }
}
