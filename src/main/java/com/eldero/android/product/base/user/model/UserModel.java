package com.eldero.android.product.base.user.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.service.UserService;

import org.json.JSONObject;

/**
 * 旧版页面的用户模型：把页面返回的新 token 存进当前登录用户的记录
 */
public class UserModel {

    /**
     * 旧版登录页登录成功后置为 true
     */
    public static boolean loggedIn = false;

    private final Handler handler;

    public UserModel(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * 账号（邮箱或手机号）加密码登录，再按 token 取用户信息；结果以消息 222 发出，
     * obj 为 Bundle：result（"true" 为成功）、message、userInfoEntity
     */
    public void login(String loginId, String password, String type) {
        UserBlf blf = new UserBlf();
        blf.requestUserValidate(loginId, password, "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!"000000".equals(result.optString("retcode"))) {
                    sendLogin("false", result.optString("msg"), null);
                    return;
                }
                String token = result.optJSONObject("data").optString("token");
                blf.requestGr(token, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject info) {
                        UserInfo user = new UserInfo();
                        user.setUserId(info.optString("uuid"));
                        user.setLoginName(info.optString("loginname"));
                        user.setUserName(info.optString("name"));
                        user.setPhone(info.optString("mobile"));
                        user.setIdCard(info.optString("papersnumber"));
                        user.setToken(token);
                        sendLogin("true", result.optString("msg"), user);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        sendLogin("false", msg, null);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                sendLogin("false", msg, null);
            }
        });
    }

    private void sendLogin(String result, String message, UserInfo user) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("message", message);
        bundle.putSerializable("userInfoEntity", user);
        handler.sendMessage(handler.obtainMessage(222, bundle));
    }

    /**
     * 把登录用户存为应用的当前用户
     */
    public void saveUserInfo(UserInfo userInfo) {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        UserInfoBean user = new UserInfoBean();
        user.setUuid(userInfo.getUserId());
        user.setLoginname(userInfo.getLoginName());
        user.setName(userInfo.getUserName());
        user.setMobile(userInfo.getPhone());
        user.setPapersnumber(userInfo.getIdCard());
        user.setToken(userInfo.getToken());
        userService.saveUserInfo(user);
    }

    /**
     * 当前登录用户，未登录时为 null
     */
    public UserInfo getUserInfo() {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getLoginname())) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.setUserId(user.getUuid());
        info.setLoginName(user.getLoginname());
        info.setUserName(user.getName());
        info.setPhone(user.getMobile());
        info.setIdCard(user.getPapersnumber());
        info.setToken(user.getToken());
        return info;
    }

    /**
     * 更新 token：只有 userId 是当前登录用户的 uuid 时才写入
     */
    public void updateToken(String userId, String token) {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        if (user != null && TextUtils.equals(user.getUuid(), userId)) {
            user.setToken(token);
            userService.updateUserInfo(user);
        }
    }
}
