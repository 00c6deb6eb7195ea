/*
 * Runs the account write-off flow. Sending and checking a code each go through a fresh UserBlf,
 * and the logout call posts a signed, partly encrypted body built by getLogoutBizContent through
 * NewHttpUtils. In every callback only a retcode of "000000" reaches the success view method.
 * Server errors show the server's msg, and transport or parse failures show either the onFail text
 * or a fixed network-error toast. getView() is checked before each view call because responses
 * arrive later and the view may be gone.
 */
package com.eldero.android.product.appproject.set.presenter;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CryptoUtils;
import com.eldero.android.product.utils.request.NewHttpUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class WriteOffApplyPresenter extends BasePresenter<WriteOffApplyContract.View, ActivityEvent> implements WriteOffApplyContract.Presenter {

    // Builds the signed request body; the business parameters are encrypted with the app word
    private String getLogoutBizContent(String token, String papersnumber){
        String preFix = AppConfig.NEW_APPMARK;
        String postFix = AppConfig.NEW_APPWORD;
        // The timestamp has 14 digits: four for the year and two each for month, day, hour, minute
        // and second, in the device's default time zone.
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // The sign is the MD5 of appmark, app word and that timestamp concatenated with no
        // separators, and the same time value is sent alongside it.
        String sign = EncryptUtils.encryptMD5ToString(preFix + postFix + time);
        HashMap<String, String> request = new HashMap<>();
        request.put("appmark", AppConfig.NEW_APPMARK);
        request.put("time", time);
        request.put("sign", sign);
        request.put("servicename", "writeoffbytoken");
        HashMap<String, String> bc = new HashMap<>();
        bc.put("token", token);
        bc.put("papersnumber", papersnumber);
        try {
            // Only token and papersnumber are serialized and encrypted; appmark, time, sign and
            // servicename stay readable in the outer JSON.
            String encryParams = CryptoUtils.encrypt(postFix, JSON.toJSONString(bc));
            request.put("params", encryParams);
            return JSON.toJSONString(request);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the method returns an empty string, and requestLogout posts that as
            // its form body.
            return "";
        }
    }
    @Override
    public void requestCheckMsg(String phone, String code, String info) {
        new UserBlf().requestCheckCode(phone, code, info, new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                // A response without retcode reads as an empty string and falls to the msg toast.
                if ("000000".equals(result.optString("retcode", ""))) {
                    if (getView() != null) {
                        getView().showCheckMsgResult();
                    }
                } else {
                    if (getView() != null) {
                        getView().toastMessage(result.optString("msg"));
                    }
                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void requestLogout(String token, String papersnumber) {
        // The body is built at call time, so each logout attempt carries a fresh timestamp and
        // sign. The token is passed to execute as well as inside the encrypted params.
        NewHttpUtils.jpaasPost("jisnzjk", "writeoffbytokenWithFace")
                .upForms(getLogoutBizContent(token, papersnumber))
                .execute(token, new RequestCallBack<String>() {


                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (getView() != null) {
                            getView().toastMessage("网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // isNull is true both when retcode is absent and when it is JSON null;
                            // either case shows the generic toast.
                            if(!obj.isNull("retcode")){
                                String retcode = obj.getString("retcode");
                                // Both fields are read with getString, which throws when msg is
                                // missing, so such a response goes to the catch branch.
                                String msg = obj.getString("msg");
                                if(!"000000".equals(retcode)){
                                    if (getView() != null) {
                                        getView().toastMessage(msg);
                                    }
                                }else{
                                    if (getView() != null) {
                                        getView().showLogoutResult();
                                    }
                                }
                            } else if (getView() != null) {
                                getView().toastMessage("网络异常");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().toastMessage("网络异常");
                            }
                        }
                    }
                });
    }

    @Override
    public void requestMsg(String phone, String codeType, String token) {
        new UserBlf().requestSendCode(phone, codeType, token, new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                if ("000000".equals(result.optString("retcode", ""))) {
                    if (getView() != null) {
                        getView().showMsgResult();
                    }
                } else {
                    if (getView() != null) {
                        getView().toastMessage(result.optString("msg"));
                    }
                }
            }
        });
    }
}
