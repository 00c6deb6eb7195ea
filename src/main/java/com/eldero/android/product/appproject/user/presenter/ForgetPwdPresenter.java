/*
 * Checks that an account exists for a user type, then loads that user's details for the password
 * reset. requestCheckMessage posts a signed form whose params field carries the encrypted user
 * type and login name. On a "000000" retcode it fetches the account's token, and requestGrUserInfo
 * uses that token to read name, card id and mobile. Those three values go to the view's next
 * together with the token. Each failure along the way toasts a message when a view is attached.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.user.contract.ForgetPwdContract;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CryptoUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View, ActivityEvent>
        implements ForgetPwdContract.Presenter {

    @Override
    public void requestCheckMessage(String userType, String account) {
        // time is 14 digits, year down to seconds. The same string feeds the sign and is sent as
        // the time form field.
        String time = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
        // The sign is the MD5 of NEW_APPMARK, NEW_APPWORD and time joined in that order; changing the
        // order changes the value sent.
        String sign = EncryptUtils.encryptMD5ToString(new StringBuilder().append(AppConfig.NEW_APPMARK)
                .append(AppConfig.NEW_APPWORD).append(time).toString());
        // If building or encrypting the JSON throws, params stays null and the post below still
        // goes out with it.
        String params = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userType", userType);
            jsonObject.put("loginname", account);
            // NEW_APPWORD is both part of the sign input and the first argument to
            // CryptoUtils.encrypt.
            params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The form carries appmark, time, sign, servicename (fixed to checkUserInfo) and params.
        // The response arrives as a raw String and is parsed in onSuccess.
        HttpUtils.post(AppConfig.USER_APP_LOGIN).upForms("appmark", AppConfig.NEW_APPMARK).upForms("time", time)
                .upForms("sign", sign).upForms("servicename", "checkUserInfo")
                .upForms("params", params).execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            // Any exception while parsing or dispatching, including a body that is
                            // not JSON, is caught below and shows BaseConfig.MSG_REQUEST_ERROR.
                            JSONObject result = new JSONObject(response);
                            String retcode = result.optString("retcode", "");
                            if ("000000".equals(retcode)) {
                                //请求用户token
                                UserBlf userBlf = new UserBlf();
                                userBlf.requestToken(account, userType, new RequestCallBack<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        // This result shadows the outer response object. The token
                                        // defaults to an empty string and is used without a
                                        // retcode check.
                                        String token = result.optString("token", "");
                                        requestGrUserInfo(token);
                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorMsg) {
                                        if (getView() != null) {
                                            getView().toastMessage(errorMsg);
                                        }
                                    }
                                });
                            } else {
                                if (getView() != null) {
                                    getView().toastMessage(result.optString("msg", ""));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().toastMessage(BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (getView() != null) {
                            getView().toastMessage(errorMsg);
                        }
                    }
                });
    }

    /**
     * Sends {"token": token} to requestGrUserInfoNew, then passes name, cardid and mobile, each
     * empty when absent, to next along with the token.
     */
    private void requestGrUserInfo(String token) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            UserBlf userBlf = new UserBlf();
            userBlf.requestGrUserInfoNew(jsonObject.toString(), new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    String mobile = result.optString("mobile", "");
                    String name = result.optString("name", "");
                    String cardid = result.optString("cardid", "");
                    if(getView()!=null){
                        getView().next(name, cardid, mobile, token);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (getView() != null) {
                        getView().toastMessage(errorMsg);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
