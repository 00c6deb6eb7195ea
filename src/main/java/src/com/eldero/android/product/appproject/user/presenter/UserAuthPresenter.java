/*
 * Raises a user's authentication level to 4 over one of two server paths, and tells the view
 * through showUserLevel on success or through a toast otherwise. requestChangeLevel calls
 * "changeAuthLevel" and AES-decrypts the reply with AppConfig.KEY before reading "isSuccess".
 * requestChangeLevelNew posts a signed "realNameAuth" request with an encrypted JSON parameter
 * block to AppConfig.USER_APP_LOGIN and treats retcode "000000" as success. Every view call is
 * guarded by getView(), so replies that arrive after the view detaches do nothing.
 */
package com.eldero.android.product.appproject.user.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.JLog;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.user.contract.UserAuthContract;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.product.utils.CryptoUtils;

import com.app.json.JsonUtil;
import com.app.common.util.StringUtil;
import com.app.user.model.UserModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthPresenter extends BasePresenter<UserAuthContract.View, UserModel>
        implements UserAuthContract.Presenter {
    @Override
    public void requestChangeLevel(String jisuuid, String idCard) {
        // The target level is hard-coded as "4" and sent with jisuuid.
        StringUtil.buildRequest(AppConfig.JMAS_APPID, "changeAuthLevel", "jisuuid", jisuuid, "authlevel", "4").execute(new RequestCallBack<String>() {
            @Override
            public void onFail(int erroecode, String erroemsg) {
                if (getView() != null) {
                    getView().toastMessage("网络异常");
                }
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The response body is encrypted, so it must be decrypted before it can be
                    // parsed as JSON.
                    String jsonDate = AesUtil.decrypt(data, AppConfig.KEY);
                    JLog.d("更改用户实名认证等级接口jsonDate===" + jsonDate);
                    // A null or empty plaintext, or one that contains "errorCode" anywhere, ends
                    // the callback silently with no toast.
                    if (jsonDate != null && !"".equals(jsonDate) && !jsonDate.contains("errorCode")) {
                        JSONObject jsonObject = new JSONObject(jsonDate);
                        // Success depends on "isSuccess" holding a true value.
                        if (jsonObject.optBoolean("isSuccess")) {
                            Bundle bundle = new Bundle();
                            if (!jsonObject.isNull("isSuccess")) {
                                bundle.putString("isSuccess", jsonObject.getString("isSuccess"));
                            }
                            if (!jsonObject.isNull("errormsg")) {
                                bundle.putString("errormsg", jsonObject.getString("errormsg"));
                            }
                            if (getView() != null) {
                                getView().showUserLevel();
                            }
                        }else{
                            if (getView() != null) {
                                getView().toastMessage("用户提升失败");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void requestChangeLevelNew(String jisuuid, String idCard, String cardType) {

        // The timestamp has 14 digits running from year to second in the device's time zone. The
        // same string goes into the sign and into the "time" form field, so both must come from
        // this one value.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String sign = StringUtil.buildSign(new StringBuilder().append(AppConfig.NEW_APPMARK), AppConfig.NEW_APPWORD, time);
        // The map sends jisuuid as "token", idCard as "name" and cardType as "papersnumber", with
        // "paperstype" fixed at "1" and "level" at "4".
        HashMap<String, String> hashMap = StringUtil.buildParams("token", jisuuid, "name", idCard);
        hashMap.put("paperstype", "1");
        hashMap.put("papersnumber", cardType);
        hashMap.put("level", "4");
        String paramStr = null;
        try {
            // The map is serialized to JSON and encrypted with NEW_APPWORD. If this throws,
            // paramStr stays null and the post is still made.
            paramStr = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, JsonUtil.toJson(hashMap));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.post(AppConfig.USER_APP_LOGIN)
                .upForms("appmark", AppConfig.NEW_APPMARK)
                .upForms("time", time)
                .upForms("sign", sign)
                .upForms("servicename", "realNameAuth")
                .upForms("params", paramStr)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int erroecode, String erroemsg) {
                        if (getView() != null) {
                            getView().toastMessage("网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(String jsonDate) {
                        try {
                            JSONObject obj = new JSONObject(jsonDate);

                            // A missing retcode defaults to "", and a numeric 0 reads as "0", so
                            // both fall into the failure branch.
                            String retcode = obj.optString("retcode", "");
                            if (retcode.equals("000000")) {
                                if (getView() != null) {
                                    getView().showUserLevel();
                                }
                            }else {
                                if (getView() != null) {
                                    // The server's "msg" is shown as is, and it is blank when
                                    // absent.
                                    getView().toastMessage(obj.optString("msg",""));
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON only prints a stack trace and the view
                            // hears nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
