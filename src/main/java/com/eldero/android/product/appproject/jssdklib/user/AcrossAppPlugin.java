/*
 * A Cordova plugin that answers the JavaScript action acrossAppGetTicket with a ticket for the
 * signed-in user. execute keeps the callback, injects the services and reads an area code. The
 * flow then checks login, resuming in onActivityResult after the login screen, and asks for
 * agreement consent unless it is already stored. The area code picks the ticket route: one request
 * through UserBlf, or a token request followed by a ticket request. userInfoBean, areaCode and
 * mCallbackContext carry state between these steps.
 */
package com.eldero.android.product.appproject.jssdklib.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.listener.OnPositiveListener;
import com.eldero.android.product.appproject.main.JSLoginActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CryptoUtils;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.UserService;

import app.jssdk.acrossapp.listener.AcrossAppRejectListener;
import app.jssdk.acrossapp.listener.AgreeAppAuthListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcrossAppPlugin extends CordovaPlugin {

    /**
     * Filled through ARouter injection in execute; if it is null, acrossAppGetTicket does nothing
     * at all.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * Also injected in execute; when it is null and no consent was stored, showAgreement shows
     * nothing and the ticket flow stops there.
     */
    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;
    /**
     * Set by acrossAppGetTicket and read by getAcrossAppTicket for name, ID card number, mobile
     * and token.
     */
    private UserInfoBean userInfoBean;
    /**
     * Taken from the first action argument in execute; it selects the ticket route in
     * getAcrossAppTicket.
     */
    private String areaCode;
    /**
     * Kept so that onActivityResult, which receives no callback of its own, can resume the flow
     * after login.
     */
    private CallbackContext mCallbackContext;

    /**
     * 获取用户信息
     */
    private void acrossAppGetTicket(CallbackContext callbackContext) {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
            //如果返回为空则没有登录，调转到登录
            if (userInfoBean != null) {
                // The consent listener ignores its dialog and button arguments and only starts the
                // ticket request.
                showAgreement(callbackContext, (dialog, which) -> getAcrossAppTicket(callbackContext));
            } else {
                Intent intent = new Intent(cordova.getActivity(), JSLoginActivity.class);
                intent.putExtra("url", "https://ydzt.jszwfw.gov.cn/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js");
                intent.putExtra("title", "登录");
                intent.putExtra("hidebar", true);
                // Request code 1122 must match the check in onActivityResult, or the flow will not
                // resume after login.
                cordova.startActivityForResult(AcrossAppPlugin.this, intent, 1122);
            }
        }
    }

    /**
     * Needs userInfoBean set beforehand; name, ID card number and mobile must all be non-empty,
     * otherwise only a toast is shown and no request is made.
     */
    private void getAcrossAppTicket(CallbackContext callbackContext) {
        String userName = userInfoBean.getName();
        String userIdCard = userInfoBean.getCardid();
        String userMobile = userInfoBean.getMobile();
        String userToken = userInfoBean.getToken();
        if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(userIdCard) &&
                !StringUtils.isEmpty(userMobile)) {
            // Area code "320000" takes a single request with the user's token; "370000" takes the
            // two-step token and ticket requests below.
            if (areaCode.equals("320000")) {
                UserBlf blf = new UserBlf();
                blf.requestpiaoju(userToken, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onFail(int code, String errorStr) {
                        ToastUtils.showShort("请求票据接口失败");
                        if (callbackContext != null) {
                            callbackContext.error(errorStr);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject bean) {
                        try {
                            // Only retcode "000000" counts as success; data holds JSON text, so it
                            // is parsed a second time to reach ticket.
                            if (bean.optString("retcode").equals("000000")) {
                                String data = bean.optString("data");
                                JSONObject obj = new JSONObject(data);
                                if (callbackContext != null) {
                                    // The reply is a JSON string with result "true" and the
                                    // ticket; a missing ticket gives "ticket":"" rather than null.
                                    Map<String, String> result = new HashMap<>();
                                    result.put("result", "true");
                                    result.put("ticket", obj.optString("ticket", ""));
                                    callbackContext.success(JSON.toJSONString(result));
                                }
                            } else if (callbackContext != null) {
                                // Any other retcode sends the whole response text back as the
                                // error.
                                callbackContext.error(bean.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callbackContext != null) {
                                callbackContext.error(e.getMessage());
                            }
                        }
                    }
                });
            } else if (areaCode.equals("370000")) {
                // Step one trades name, ID card number and mobile for a token; the ticket is asked
                // for only when that step succeeds.
                requestSDToken(userName, userIdCard, userMobile, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onFail(int code, String errorStr) {
                        if (callbackContext != null) {
                            callbackContext.error(errorStr);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject bean) {
                        // A missing retcode defaults to an empty string, so it lands in the error
                        // branch instead of throwing.
                        if (bean.optString("retcode", "").equals("000000")) {
                            String token = bean.optString("token");
                            requestSDTicket(token, new RequestCallBack<JSONObject>() {
                                @Override
                                public void onFail(int code, String errorStr) {
                                    ToastUtils.showShort("请求票据接口失败");
                                    if (callbackContext != null) {
                                        callbackContext.error(errorStr);
                                    }
                                }

                                @Override
                                public void onSuccess(JSONObject bean) {
                                    try {
                                        // Here a missing retcode defaults to "-1", which also
                                        // falls into the error branch.
                                        if ("000000".equals(bean.optString("retcode", "-1"))) {
                                            String data = bean.getString("data");
                                            JSONObject obj = new JSONObject(data);
                                            // Adds the stored user type as a string, defaulting to
                                            // 1, so a user with no stored type gets
                                            // "usertype":"1".
                                            obj.put("usertype", "" + SPUtils.init("user_info")
                                                    .getInt("type", 1));
                                            // data is written back as a JSON string, not a nested
                                            // object, and the whole response then goes to the
                                            // caller.
                                            bean.put("data", obj.toString());
                                            if (callbackContext != null) {
                                                callbackContext.success(bean.toString());
                                            }
                                        } else if (callbackContext != null) {
                                            callbackContext.error(bean.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if (callbackContext != null) {
                                            callbackContext.error(e.getMessage());
                                        }
                                    }
                                }
                            });
                        } else if (callbackContext != null) {
                            callbackContext.error(bean.toString());
                        }
                    }
                });
            }
        } else {
            ToastUtils.showShort("用户信息不全，请先完善用户信息。");
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Every call overwrites this, so only the most recent caller is resumed after login.
        mCallbackContext = callbackContext;
        // With the user plugin switched off it still returns true, so Cordova treats the action as
        // handled, and only a toast is shown.
        if (!JssdkConfig.GOT_USER_PLUGIN) {
            ToastUtils.showShort("用户相关组件未被开启");
            return true;
        }
        // Injection runs on each call and is what fills userService and agreementService before
        // they are used.
        ARouter.getInstance().inject(this);
        if ("acrossAppGetTicket".equals(action)) {
            // optString gives an empty string when no argument is passed.
            areaCode = args.optString(0);
            acrossAppGetTicket(callbackContext);
            return true;
        }
        // Returning false makes Cordova report the action as unknown.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the login activity started above is handled; other results
        // are ignored.
        if (requestCode == 1122 && resultCode == Activity.RESULT_OK) {
            // If no user info was saved during login, the hosting activity is closed instead of
            // retrying.
            if (TextUtils.isEmpty(SPUtils.init("user_info").getString("userinfo", ""))) {
                cordova.getActivity().finish();
            } else {
                // Otherwise the whole flow reruns with the stored callback, this time finding a
                // logged-in user.
                acrossAppGetTicket(mCallbackContext);
            }
        }
    }

    /**
     * Runs the listener at once when consent was stored earlier under agreeAppAuth; otherwise
     * hands it to the agreement service's tip, with a reject listener that gets this plugin and
     * the callback.
     */
    private void showAgreement(CallbackContext callbackContext, OnPositiveListener onPositiveListener) {
        if (SPUtils.init("user_info").getBoolean("agreeAppAuth", false)) {
            // Button index 1 and a null dialog are passed; the listener built in
            // acrossAppGetTicket ignores both.
            onPositiveListener.onClick(1, null);
        } else {
            if (agreementService != null) {
                agreementService.showAgreementTip(cordova.getActivity(), new AcrossAppRejectListener(this, callbackContext), new AgreeAppAuthListener(onPositiveListener));
            }
        }
    }

    /**
     * 请求江苏token接口
     *
     * @param callBack 网络回调接口
     */
    public void requestJSToken(String name, String papersnumber, String mobile, final RequestCallBack<JSONObject> callBack) {
        // The timestamp is the current time as yyyyMMddHHmmss; sign is the MD5 of
        // AppConfig.NEW_APPMARK, AppConfig.NEW_APPWORD and that timestamp joined in that order.
        String time = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
        String sign = EncryptUtils.encryptMD5ToString(AppConfig.NEW_APPMARK + AppConfig.NEW_APPWORD + time);
        String params = "";
        Map maps = new HashMap();
        maps.put("name", name);
        maps.put("paperstype", "1");
        maps.put("papersnumber", papersnumber);
        maps.put("mobile", mobile);
        try {
            // The user map is sent as JSON encrypted with AppConfig.NEW_APPWORD; if encryption
            // throws, params stays empty and the request is still sent.
            params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, JSON.toJSONString(maps));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.post(AppConfig.USER_JISAPI)
                .upForms("appmark", AppConfig.NEW_APPMARK)
                .upForms("time", time)
                .upForms("sign", sign)
                .upForms("servicename", "createToken")
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String errorStr) {
                        if (callBack != null) {
                            callBack.onFail(code, errorStr);
                        }
                    }

                    @Override
                    public void onSuccess(String bean) {
                        if (callBack != null) {
                            try {
                                // A body that is not JSON only prints a stack trace, and neither
                                // callback method runs.
                                callBack.onSuccess(new JSONObject(bean));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 山东签发票据接口
     */
    public void requestSDTicket(String token, final RequestCallBack<JSONObject> callBack) {
        // Builds the same kind of signed form, with the sign made from the appmark value, the
        // encryption key and the timestamp joined.
        String time = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
        String sign = EncryptUtils.encryptMD5ToString("YOUR_APP_ID" + "YOUR_APP_SECRET" + time);
        String params = "";
        Map maps = new HashMap();
        maps.put("token", token);
        maps.put("proxyapp", "YOUR_APP_ID");
        try {
            // The token and proxyapp map is encrypted with the same key used in the sign, under
            // service name generateTicket.
            params = CryptoUtils.encrypt("YOUR_APP_SECRET", JSON.toJSONString(maps));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.post("https://zwfw.sd.gov.cn/JIS/sso/interface.do")
                .upForms("appmark", "YOUR_APP_ID")
                .upForms("time", time)
                .upForms("sign", sign)
                .upForms("servicename", "generateTicket")
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String errorStr) {
                        if (callBack != null) {
                            callBack.onFail(code, errorStr);
                        }
                    }

                    @Override
                    public void onSuccess(String bean) {
                        if (callBack != null) {
                            try {
                                callBack.onSuccess(new JSONObject(bean));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unparseable body is turned into onFail with code -1, so the
                                // caller always hears back.
                                callBack.onFail(-1, e.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 获取山东token  根据证件信息
     *
     * @param callBack 网络回调接口
     */
    public void requestSDToken(String name, String papersnumber, String mobile, final RequestCallBack<JSONObject> callBack) {
        // The sign is made the same way as in requestSDTicket, from the same fixed strings and the
        // current timestamp.
        String time = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
        String sign = EncryptUtils.encryptMD5ToString("YOUR_APP_ID" + "YOUR_APP_SECRET" + time);
        String params = "";
        Map maps = new HashMap();
        maps.put("name", name);
        maps.put("papersType", "1");
        maps.put("papersNumber", papersnumber);
        maps.put("mobile", mobile);
        maps.put("nation", "CHN");
        try {
            // Encrypts with encryptSD rather than encrypt; the map also carries papersType 1 and
            // nation CHN.
            params = CryptoUtils.encryptSD("YOUR_APP_SECRET", JSON.toJSONString(maps));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app id goes in an app_id field, and no servicename is sent to this endpoint.
        HttpUtils.post("https://zwfw.sd.gov.cn/JIS/jserve/getPerUserTokenByThreeElements.do")
                .upForms("app_id", "YOUR_APP_ID")
                .upForms("time", time)
                .upForms("sign", sign)
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String errorStr) {
                        if (callBack != null) {
                            callBack.onFail(code, errorStr);
                        }
                    }

                    @Override
                    public void onSuccess(String bean) {
                        if (callBack != null) {
                            try {
                                // A parsed reply reaches getAcrossAppTicket, which then checks its
                                // retcode and reads token.
                                callBack.onSuccess(new JSONObject(bean));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onFail(-1, e.getMessage());
                            }
                        }
                    }
                });
    }
}
