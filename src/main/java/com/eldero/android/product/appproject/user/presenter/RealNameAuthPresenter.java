/*
 * Sends identity-verification and real-name requests to user gateway endpoints in one signed
 * format. Each request stamps the current time as yyyyMMddHHmmss, signs it with MD5 of NEW_APPMARK
 * + NEW_APPWORD + time, encrypts a JSON payload with CryptoUtils under NEW_APPWORD, and posts
 * appmark, time, sign, servicename and params. requestRealName has two stages: its realNameAuth
 * call to USER_JISAPI must return "000000" before setRealName sends a token-bearing realNameAuth
 * call to USER_APP_LOGIN. The papers type passes from the first stage to the second through a
 * field. requestRemoveCard is a separate UserBlf call.
 */
package com.eldero.android.product.appproject.user.presenter;

import android.annotation.SuppressLint;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.user.contract.RealNameAuthContract;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CryptoUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameAuthPresenter extends BasePresenter<RealNameAuthContract.View, ActivityEvent> implements RealNameAuthContract.Presenter {

    /**
     * Starts as "1" and is overwritten only when the first stage succeeds. setRealName reads this
     * field, not a parameter, so the value from the last successful first stage stays on this
     * presenter instance.
     */
    private String realNamePapersType = "1";

    /**
     * 身份核验请求接口（loginWithMidVerify）
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void requestIdentityAuth(String name, String papersNumber, String beginDate, String endDate, String faceUrl) {
        // Computed once and used both in the signature and in the "time" field. The server can
        // check sign only if both carry the same 14-digit string.
        String nowtime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));//当前时间
        String sign = EncryptUtils.encryptMD5ToString(AppConfig.NEW_APPMARK + AppConfig.NEW_APPWORD + nowtime);
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);//姓名
            jsonObject.put("certNo", papersNumber);//证件号码
            // certType is always "1", whatever document the caller holds.
            jsonObject.put("certType", "1");//证件类型
            jsonObject.put("certStartDate", beginDate);//证件起始日期
            jsonObject.put("certEndDate", endDate);//证件到期日
            // The faceUrl argument is sent under the key methodCode.
            jsonObject.put("methodCode", faceUrl);

            //需要加密的字段
            params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, jsonObject.toString());
        } catch (Exception e1) {
            // If encryption throws, params stays "" and the request below is still sent.
            e1.printStackTrace();
        }
        HttpUtils.post(AppConfig.USER_GATEWAY)
                .upForms("appmark", AppConfig.NEW_APPMARK)
                .upForms("time", nowtime)
                .upForms("sign", sign)
                .upForms("servicename", "loginWithMidVerify")
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String retCode = jsonObject.optString("retcode", "");
                            // Only "000000" reaches showIdentityAuth. Any other retcode shows the
                            // reply's msg.
                            if (retCode.equals("000000")) {
                                if (getView() != null)
                                    getView().showIdentityAuth();
                            } else {
                                if (getView() != null)
                                    getView().toastMessage(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, so the view gets no callback at
                            // all.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if (getView() != null) getView().toastMessage("网络异常");
                    }
                });

    }

    /**
     * 实名认证：接口返回成功后再调用 setRealName
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void requestRealName(String name, String papersNumber, String paperstype, String nationality, String token) {
        String nowtime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));//当前时间
        String sign = EncryptUtils.encryptMD5ToString(AppConfig.NEW_APPMARK + AppConfig.NEW_APPWORD + nowtime);
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);//姓名
            jsonObject.put("papersNumber", papersNumber);//证件号码
            jsonObject.put("papersType", paperstype);//证件类型
            if(!StringUtils.isEmpty(nationality)) {
                jsonObject.put("nationality", nationality);//国籍代码
            }
            //需要加密的字段
            params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, jsonObject.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        HttpUtils.post(AppConfig.USER_JISAPI)
                .upForms("appmark", AppConfig.NEW_APPMARK)
                .upForms("time", nowtime)
                .upForms("sign", sign)
                .upForms("servicename", "realNameAuth")
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String retCode = jsonObject.optString("retcode", "");
                            if (retCode.equals("000000")) {
                                // The field is stored before calling setRealName, because the
                                // second stage reads it from here. The name, number and token come
                                // from this call's captured arguments.
                                realNamePapersType = paperstype;
                                setRealName(name,papersNumber,token);
                            } else {
                                if (getView() != null)
                                    getView().toastMessage(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if (getView() != null) getView().toastMessage("网络异常");
                    }
                });
    }

    @SuppressLint("SimpleDateFormat")
    private void setRealName(String realname, String cardNum, String token) {
        String nowtime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));//当前时间
        String sign = EncryptUtils.encryptMD5ToString(AppConfig.NEW_APPMARK + AppConfig.NEW_APPWORD + nowtime);
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("token", token);
        params1.put("name", realname);
        params1.put("paperstype", realNamePapersType);
        params1.put("papersnumber", cardNum);
        params1.put("level", "3");
        String params = null;
        try {
            params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, com.alibaba.fastjson.JSON.toJSONString(params1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.post(AppConfig.USER_APP_LOGIN)
                .upForms("appmark", AppConfig.NEW_APPMARK)
                .upForms("time", nowtime)
                .upForms("sign", sign)
                .upForms("servicename", "realNameAuth")
                .upForms("params", params)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String retCode = jsonObject.optString("retcode", "");
                            // There are three outcomes: "000000" gives showResult("success";
                            // retcode "420101" or the fixed msg text gives showResult("fail");
                            // anything else shows the msg as a toast.
                            if (retCode.equals("000000")) {
                                if (getView() != null)
                                    getView().showResult("success");
                            } else if (jsonObject.optString("retcode", "").equals("420101")
                                    || jsonObject.optString("msg", "").equals("用户身份证号已存在！")) {
                                if (getView() != null)
                                    getView().showResult("fail");
                            } else {
                                if (getView() != null)
                                    getView().toastMessage(jsonObject.optString("msg", ""));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // As in the other requests here, a transport failure shows a fixed
                        // network-error message and drops the callback's error text.
                        if (getView() != null) getView().toastMessage("网络异常");
                    }
                });
    }

    @Override
    public void requestRemoveCard(String userNameType) {
        // A new UserBlf is used per call. Success calls showRemove, and a non-"000000" retcode
        // shows the reply's msg.
        new UserBlf().requestRemoveCard(userNameType, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String retCode = result.optString("retcode", "");
                String message = result.optString("msg", "");
                if ("000000".equals(retCode)) {
                    if (getView() != null) getView().showRemove();
                } else {
                    if (getView() != null) getView().toastMessage(message);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) getView().toastMessage("网络异常");
            }
        });
    }
}
