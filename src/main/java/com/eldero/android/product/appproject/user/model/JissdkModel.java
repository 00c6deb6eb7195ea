/*
 * Implements the jis service. It renews the stored user's token over a signed form post and hands
 * user-info lookups to UserBlf. refreshToken reads the current user from UserService and sends
 * that user's token encrypted with the app word. On success it writes the new token into the same
 * UserInfoBean, persists it and then calls back.
 */
package com.eldero.android.product.appproject.user.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CryptoUtils;
import com.eldero.android.service.JissdkService;
import com.eldero.android.service.UserService;

import org.json.JSONObject;

/**
 * jis 用户服务：刷新 token、按 token 查询用户信息
 */
@Route(path = "/project/user/JissdkModel")
public class JissdkModel implements JissdkService {

    @Override
    public void init(Context context) {

    }

    /**
     * 用当前用户的 token 换新 token 并保存；jis 返回码不是 000000 时以该码回调 onFail
     */
    @Override
    public void refreshToken(RequestCallBack<String> callBack) {
        // If there is no UserService or no saved user, nothing is sent and onFail receives -1.
        UserService userService = ARouter.getInstance().navigation(UserService.class);
        UserInfoBean userInfo = userService == null ? null : userService.getUserInfo();
        if (userInfo == null) {
            callBack.onFail(-1, "user not logged in");
            return;
        }
        // The request time is a 14-digit local timestamp. The same string is sent as the time
        // field and hashed into the sign, which is the MD5 of app mark, app word and time joined
        // in that order.
        String time = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
        String params = "";
        try {
            JSONObject json = new JSONObject();
            json.put("token", userInfo.getToken());
            params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.post(AppConfig.USER_JISAPI)
                .upForms("appmark", AppConfig.NEW_APPMARK)
                .upForms("time", time)
                .upForms("sign", EncryptUtils.encryptMD5ToString(AppConfig.NEW_APPMARK + AppConfig.NEW_APPWORD + time))
                .upForms("servicename", "refreshToken")
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject result = new JSONObject(response);
                            String retcode = result.optString("retcode", "");
                            if ("000000".equals(retcode)) {
                                // A response without a token keeps the old one. The success
                                // callback receives the retcode "000000", not the token.
                                userInfo.setToken(result.optString("token", userInfo.getToken()));
                                userService.updateUserInfo(userInfo);
                                callBack.onSuccess(retcode);
                            } else {
                                // A non-numeric retcode makes parseInt throw, and the catch below
                                // turns that into onFail with -1.
                                callBack.onFail(Integer.parseInt(retcode), result.optString("msg", ""));
                            }
                        } catch (Exception e) {
                            callBack.onFail(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callBack.onFail(code, msg);
                    }
                });
    }

    @Override
    public void requestUserInfo(String json, RequestCallBack<JSONObject> callBack) {
        new UserBlf().requestGrUserInfo(json, callBack);
    }
}
