/*
 * Connects older pages to the unified login platform. Each request method calls UserBlf or
 * HttpUtils asynchronously and reports back by posting a Message to the Handler given at
 * construction; every method has a fixed what code and payload shape. The current user lives in
 * the UserService that ARouter resolves at /user/UserModel, and the save, load, token-update and
 * logout methods convert between UserInfo and UserInfoBean. Password login has two steps: validate
 * the credentials to get a token, then fetch the profile with it. Register and password reset
 * first check a verification code when one is set. Platform replies count as success on retcode
 * 000000; licence replies count as success on code 200.
 */
package com.eldero.android.product.base.user.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.application.version.entity.LicenceItem;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.service.UserService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面的用户模型：把页面返回的新 token 存进当前登录用户的记录
 */
public class UserModel {

    /**
     * 旧版登录页登录成功后置为 true
     */
    public static boolean loggedIn = false;

    /**
     * Only channel for results. The receiver tells results apart by what code, and the type of obj
     * or data depends on that code.
     */
    private final Handler handler;

    /**
     * The context argument is not kept; only the handler is stored.
     */
    public UserModel(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * 账号（邮箱或手机号）加密码登录，再按 token 取用户信息；结果以消息 222 发出，
     * obj 为 Bundle：result（"true" 为成功）、message、userInfoEntity
     */
    public void login(String loginId, String password, String type) {
        UserBlf blf = new UserBlf();
        // Step one validates the credentials. Only a 000000 retcode goes on to step two; any other
        // retcode reports result false with the server's msg.
        blf.requestUserValidate(loginId, password, "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!"000000".equals(result.optString("retcode"))) {
                    sendLogin("false", result.optString("msg"), null);
                    return;
                }
                // The token comes from data.token and is stored on the new UserInfo, which a
                // caller can then pass to saveUserInfo.
                String token = result.optJSONObject("data").optString("token");
                // Step two fetches the personal profile with that token. On success the reported
                // message is step one's msg, not step two's.
                blf.requestGr(token, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject info) {
                        // Maps uuid to userId, loginname to loginName, name to userName, mobile to
                        // phone and papersnumber to idCard; loginWithToken uses the same mapping.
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
                // String.valueOf on the retcode comparison yields "true" or "false", the same
                // strings the failure path sends.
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
        // Built as a Runnable so checkCodeThen can run it at once when no code is set, or later
        // after the code check passes. Login id, nickname, phone and password come from info; the
        // other fields are sent empty.
        Runnable register = () -> blf.requestGrRegister(info.getLoginId(), info.getNickName(), "", "", info.getPhone(),
                info.getPassword(), "", "", resultTo(111));
        checkCodeThen(blf, info, register, 111);
    }

    /**
     * 重设密码：先核对发到该账号的验证码；结果以消息 555 发出，obj 为 Bundle：result、message
     */
    public void updatePassword(UserInfo info) {
        UserBlf blf = new UserBlf();
        // Reset uses the userModify operation and fills only the account and the new password.
        Runnable update = () -> blf.requestModifyUser(info.getLoginId(), info.getPassword(), "", "", "", "", "",
                "userModify", "", resultTo(555));
        checkCodeThen(blf, info, update, 555);
    }

    /**
     * QQ、微信授权后的登录：这些授权由不可用的分享登录服务给出，统一登录平台没有对应接口，结果以 222 回"false"
     */
    public void thirdPartyLogin(UserInfo info) {
        // Replies at once with no network call; the reply always says third-party login is not
        // supported.
        sendLogin("false", "暂不支持第三方账号登录", null);
    }

    /**
     * 社交账号登录，结果以 111 回"false"（同 thirdPartyLogin）
     */
    public void socialLogin(UserInfo info) {
        // Unlike thirdPartyLogin, this reports on what 111 with a plain result Bundle, not the 222
        // login Bundle.
        send(111, "false", "暂不支持第三方账号登录");
    }

    /**
     * Runs next directly when the code is empty. Otherwise it checks the code against the phone,
     * or against the login id when the phone is empty, and only a 000000 retcode runs next. A
     * failed check is reported under the same what code as the main action, so the page gets
     * exactly one result either way.
     */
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
                    // Passing the reply through resultTo turns the failed check's retcode and msg
                    // into result false.
                    resultTo(what).onSuccess(result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                resultTo(what).onFail(code, msg);
            }
        });
    }

    /**
     * Turns any platform reply into a Bundle with result and message under the given what code, so
     * register, reset and the code check all report in the same shape.
     */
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
        // The Bundle goes in obj; authResult puts its Bundle in data instead.
        handler.sendMessage(handler.obtainMessage(what, bundle));
    }

    /**
     * Login replies always use what 222. On every failure path user is null, so receivers must
     * check result before reading userInfoEntity.
     */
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
        // UserService is looked up through ARouter on every call rather than kept in a field.
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        // Only uuid, login name, name, mobile, id number and token are carried over to the saved
        // bean.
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
     * 读出本机保存的当前用户（同 getUserInfo），未登录时为 null
     */
    public UserInfo loadUser() {
        return getUserInfo();
    }

    /**
     * 当前登录用户，未登录时为 null
     */
    public UserInfo getUserInfo() {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        // Returns null when the service is not found, when no user is saved, or when the saved
        // login name is empty; an empty login name therefore counts as logged out.
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getLoginname())) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.setUserId(user.getUuid());
        info.setLoginName(user.getLoginname());
        // loginId mirrors the login name, so code that reads getLoginId gets the account.
        info.setLoginId(user.getLoginname());
        info.setUserName(user.getName());
        info.setPhone(user.getMobile());
        info.setIdCard(user.getPapersnumber());
        info.setToken(user.getToken());
        info.setAuthLevel(user.getAuthlevel());
        return info;
    }

    /**
     * 更新 token：只有 userId 是当前登录用户的 uuid 时才写入
     */
    public void updateToken(String userId, String token) {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        // A token for a different or absent user is dropped without any message. TextUtils.equals
        // treats two nulls as equal, so a saved user with no uuid matches a null userId.
        if (user != null && TextUtils.equals(user.getUuid(), userId)) {
            user.setToken(token);
            userService.updateUserInfo(user);
        }
    }

    /**
     * 按 token 重取当前用户（实名等级等）存下，消息 161；登录失效时消息 1601
     */
    public void requestUserInfo(String userId, String token) {
        new UserBlf().requestGr(token, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
                // Message 161 is sent on any successful reply, even when nothing is written
                // because the saved user no longer matches userId. 161 is also the success code of
                // enterprise login.
                UserInfoBean user = userService.getUserInfo();
                if (user != null && TextUtils.equals(user.getUuid(), userId)) {
                    UserInfoBean fresh = userService.parseUserInfo(result);
                    // The parsed profile replaces the saved one, so the token from the argument is
                    // set again before updateUserInfo.
                    fresh.setToken(token);
                    userService.updateUserInfo(fresh);
                }
                handler.sendEmptyMessage(161);
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendEmptyMessage(1601);
            }
        });
    }

    /**
     * 取实名认证网页用的票据，消息 520（obj 为票据）；取不到时消息 801
     */
    public void requestRealNameAuth(String loginName, String userId, String token) {
        // Only the token goes into the ticket request; loginName and userId are not sent.
        new UserBlf().requestpiaoju(token, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                // A missing data object or an empty ticket counts as failure and is reported on
                // 801 with isSuccess false, the same code updateAuthLevel uses.
                if (data != null && !TextUtils.isEmpty(data.optString("ticket"))) {
                    handler.sendMessage(handler.obtainMessage(520, data.optString("ticket")));
                } else {
                    authResult("false", result.optString("msg"));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                authResult("false", msg);
            }
        });
    }

    /**
     * 实人核验通过后把当前用户的认证等级改为 level，消息 801（isSuccess、errormsg）
     */
    public void updateAuthLevel(String userId, String level) {
        UserInfo user = getUserInfo();
        // Checks locally first. With no saved user, or a saved user whose uuid differs, it stops
        // with a re-login message before any request is made.
        if (user == null || !TextUtils.equals(user.getUserId(), userId)) {
            authResult("false", "登录已失效，请重新登录");
            return;
        }
        // Posts to the realNameAuth operation of the JIS app with the saved token, name and id
        // number plus the new level; the locally saved auth level is not changed.
        HttpUtils.jpaasPost(BaseConfig.JIS_APP_ID, "realNameAuth").upForms("token", user.getToken())
                .upForms("name", user.getUserName()).upForms("papersnumber", user.getIdCard()).upForms("level", level)
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject result;
                try {
                    // The reply arrives as a raw string. A body that is not JSON goes to onFail
                    // with code -1 and the body as the message.
                    result = new JSONObject(data);
                } catch (JSONException e) {
                    onFail(-1, data);
                    return;
                }
                authResult(String.valueOf("000000".equals(result.optString("retcode"))), result.optString("msg"));
            }

            @Override
            public void onFail(int code, String msg) {
                authResult("false", msg);
            }
        });
    }

    /**
     * Message 801 carries its Bundle in data, not obj, under the keys isSuccess and errormsg
     * rather than result and message.
     */
    private void authResult(String isSuccess, String errormsg) {
        Bundle bundle = new Bundle();
        bundle.putString("isSuccess", isSuccess);
        bundle.putString("errormsg", errormsg);
        Message msg = handler.obtainMessage(801);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 办理电子营业执照时取授权码（当前登录用户的票据），消息 520（obj 为授权码）；取不到时消息 801
     */
    public void requestAuthCode(String name, String idCard, String phone) {
        UserInfo user = getUserInfo();
        // name, idCard and phone are not used; the ticket comes from the current user. With no
        // saved user, empty strings are passed, so the request still goes out with an empty token.
        requestRealNameAuth(user == null ? "" : user.getLoginName(), user == null ? "" : user.getUserId(), user == null ? "" : user.getToken());
    }

    /**
     * 退出登录：清除本机保存的当前用户
     */
    public void removeUser() {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        userService.loginout();
    }

    /**
     * 退出登录：userId 仍是当前登录用户时清除它
     */
    public void requestLogout(String userId) {
        UserInfo user = getUserInfo();
        // Does nothing when no user is saved or a different user is logged in; no server call is
        // made either way.
        if (user != null && TextUtils.equals(user.getUserId(), userId)) {
            removeUser();
        }
    }

    /**
     * 个人用户账号密码登录：成功后存下用户，消息 160；失败时消息 162，obj 为提示
     */
    public void loginPersonal(String loginName, String password) {
        loginByPassword(loginName, password, false);
    }

    /**
     * 法人用户账号密码登录：成功后存下用户，消息 161；失败时消息 162
     */
    public void loginEnterprise(String loginName, String password) {
        loginByPassword(loginName, password, true);
    }

    /**
     * 用统一登录平台的 token 登录（网页登录、扫码登录带回的 token），结果同 loginPersonal
     */
    public void loginByToken(String token) {
        loginWithToken(token, false);
    }

    public void loginByScheme(String token, String webId) {
        // Same as loginByToken; webId is not sent.
        loginByToken(token);
    }

    /**
     * 支付宝授权码登录：统一登录平台没有支付宝账号的接口，消息 162（同 thirdPartyLogin）
     */
    public void loginByAlipay(String authCode, String userId, String webId) {
        handler.sendMessage(handler.obtainMessage(162, "暂不支持支付宝账号登录"));
    }

    private void loginByPassword(String loginName, String password, boolean enterprise) {
        // Uses the same validation as login, but on success goes straight to loginWithToken, which
        // saves the user. A failure at either step is reported as 162 with the message in obj.
        new UserBlf().requestUserValidate(loginName, password, "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if ("000000".equals(result.optString("retcode"))) {
                    loginWithToken(result.optJSONObject("data").optString("token"), enterprise);
                } else {
                    handler.sendMessage(handler.obtainMessage(162, result.optString("msg")));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(162, msg));
            }
        });
    }

    private void loginWithToken(String token, boolean enterprise) {
        // The user is saved before the success message is sent, so a receiver of 160 or 161 can
        // read it back at once through getUserInfo.
        RequestCallBack<JSONObject> callBack = new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject info) {
                UserInfo user = new UserInfo();
                user.setUserId(info.optString("uuid"));
                user.setLoginName(info.optString("loginname"));
                user.setUserName(info.optString("name"));
                user.setPhone(info.optString("mobile"));
                user.setIdCard(info.optString("papersnumber"));
                user.setToken(token);
                saveUserInfo(user);
                handler.sendEmptyMessage(enterprise ? 161 : 160);
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(162, msg));
            }
        };
        // enterprise picks the legal-person profile request over the personal one. Both share one
        // callback, so the saved fields and the failure code are the same.
        if (enterprise) {
            new UserBlf().requestFr(token, callBack);
        } else {
            new UserBlf().requestGr(token, callBack);
        }
    }

    /**
     * 全部证照（id、名称、发证机关、图标、状态），消息 22001，obj 为 List<LicenceItem>
     */
    public void requestAllLicences() {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "licencelist").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A failed request and an empty or unparsable body both end as an empty list on
                // 22001.
                List<LicenceItem> licences = new ArrayList<>();
                JSONArray list = parse(data).optJSONArray("data");
                // The null check in the loop condition covers a missing data array.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject one = list.optJSONObject(i);
                    LicenceItem item = new LicenceItem();
                    item.setLicenceId(one.optString("licenceid"));
                    item.setName(one.optString("name"));
                    item.setIssuer(one.optString("issuer"));
                    item.setIconId(one.optString("icon"));
                    item.setStatus(one.optString("status"));
                    licences.add(item);
                }
                handler.sendMessage(handler.obtainMessage(22001, licences));
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(22001, new ArrayList<LicenceItem>()));
            }
        });
    }

    public void requestLicenceTypes() {
        requestAllLicences();
    }

    /**
     * 用户已绑定的证照 id，消息 22000，obj 为 List<String>
     */
    public void requestMyLicences(String userId, String userName) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "mylicence").upForms("userid", userId).upForms("username", userName)
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                List<String> ids = new ArrayList<>();
                JSONArray list = parse(data).optJSONArray("data");
                for (int i = 0; list != null && i < list.length(); i++) {
                    // Each element is read with optString, so numeric ids arrive as their text.
                    ids.add(list.optString(i));
                }
                handler.sendMessage(handler.obtainMessage(22000, ids));
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(22000, new ArrayList<String>()));
            }
        });
    }

    public void requestUserLicences(String userId, String idCard) {
        // idCard is sent as the username form field.
        requestMyLicences(userId, idCard);
    }

    /**
     * 核验用户是否持有这种证照，消息 22002，obj 为 "true" 或 "false"
     */
    public void checkLicence(String userId, String userName, String licenceId) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "checklicence").upForms("userid", userId).upForms("username", userName)
                .upForms("licenceid", licenceId).execute(licenceResult(22002));
    }

    /**
     * 把证照 id（逗号分隔）绑定到用户，消息 22003，obj 为 "true" 或 "false"
     */
    public void saveLicences(String userId, String userName, String licenceIds) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "savelicence").upForms("userid", userId).upForms("username", userName)
                .upForms("licenceids", licenceIds).execute(licenceResult(22003));
    }

    /**
     * Licence endpoints report success as code "200", not as retcode 000000.
     */
    private RequestCallBack<String> licenceResult(int what) {
        return new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                handler.sendMessage(handler.obtainMessage(what, String.valueOf("200".equals(parse(data).optString("code")))));
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(what, "false"));
            }
        };
    }

    /**
     * Turns any body that is not JSON into an empty object, so the optJSONArray and optString
     * calls that follow give null or empty values instead of throwing.
     */
    private static JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
