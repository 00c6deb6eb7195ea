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

    /**
     * 向手机号（或账号）发验证码；结果以消息 333 发出，obj 为 "true" 或 "false"
     */
    public void sendCode(String account) {
        new UserBlf().requestSendCode(account, "1", "1", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                handler.sendMessage(handler.obtainMessage(333, String.valueOf("000000".equals(result.optString("retcode")))));
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(333, "false"));
            }
        });
    }

    /**
     * 注册：带验证码时先核对验证码；结果以消息 111 发出，obj 为 Bundle：result、message
     */
    public void register(UserInfo info) {
        UserBlf blf = new UserBlf();
        Runnable register = () -> blf.requestGrRegister(info.getLoginId(), info.getNickName(), "", "", info.getPhone(),
                info.getPassword(), "", "", resultTo(111));
        checkCodeThen(blf, info, register, 111);
    }

    /**
     * 重设密码：先核对发到该账号的验证码；结果以消息 555 发出，obj 为 Bundle：result、message
     */
    public void updatePassword(UserInfo info) {
        UserBlf blf = new UserBlf();
        Runnable update = () -> blf.requestModifyUser(info.getLoginId(), info.getPassword(), "", "", "", "", "",
                "userModify", "", resultTo(555));
        checkCodeThen(blf, info, update, 555);
    }

    /**
     * QQ、微信授权后的登录：这些授权由不可用的分享登录服务给出，统一登录平台没有对应接口，结果以 222 回"false"
     */
    public void thirdPartyLogin(UserInfo info) {
        sendLogin("false", "暂不支持第三方账号登录", null);
    }

    /**
     * 社交账号登录，结果以 111 回"false"（同 thirdPartyLogin）
     */
    public void socialLogin(UserInfo info) {
        send(111, "false", "暂不支持第三方账号登录");
    }

    private void checkCodeThen(UserBlf blf, UserInfo info, Runnable next, int what) {
        if (TextUtils.isEmpty(info.getCode())) {
            next.run();
            return;
        }
        String account = TextUtils.isEmpty(info.getPhone()) ? info.getLoginId() : info.getPhone();
        blf.requestCheckCode(account, info.getCode(), "1", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if ("000000".equals(result.optString("retcode"))) {
                    next.run();
                } else {
                    resultTo(what).onSuccess(result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                resultTo(what).onFail(code, msg);
            }
        });
    }

    private RequestCallBack<JSONObject> resultTo(int what) {
        return new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                send(what, "000000".equals(result.optString("retcode")) ? "true" : "false", result.optString("msg"));
            }

            @Override
            public void onFail(int code, String msg) {
                send(what, "false", msg);
            }
        };
    }

    private void send(int what, String result, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("message", message);
        handler.sendMessage(handler.obtainMessage(what, bundle));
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
