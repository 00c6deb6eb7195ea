/*
 * Raises the user's real-name level by posting a signed request whose payload, holding the token,
 * name and ID number, is encrypted. getUpdateLevelBizContent builds the body and
 * requestChangeLevel sends it. A retcode of "000000" leads to showUserLevel, and other codes show
 * msg as a toast.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.alibaba.fastjson.JSON;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.product.appproject.user.contract.UserAuthContract;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CryptoUtils;
import com.eldero.android.product.utils.request.NewHttpUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthPresenter extends BasePresenter<UserAuthContract.View, ActivityEvent>
        implements UserAuthContract.Presenter {


    /**
     * Returns the request body as a JSON string, or an empty string if serializing or encrypting
     * throws.
     */
    private String getUpdateLevelBizContent(String token, String name, String idNumber) {
        // Gives a 14-digit timestamp in the device's default time zone; the same value is both
        // signed and sent as time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        // sign is the MD5 of NEW_APPMARK, NEW_APPWORD and time joined in that order, so changing
        // any of the three changes the signature.
        String sign = EncryptUtils.encryptMD5ToString(new StringBuilder().append(AppConfig.NEW_APPMARK).append(AppConfig.NEW_APPWORD).append(time).toString());

        HashMap<String, String> cryptoParams = new HashMap<>();
        cryptoParams.put("appmark", AppConfig.NEW_APPMARK);
        cryptoParams.put("time", time);
        cryptoParams.put("sign", sign);

        cryptoParams.put("servicename", "realNameAuth");

        HashMap<String, String> realNameAuthParams = new HashMap<>();
        realNameAuthParams.put("token", token);
        realNameAuthParams.put("name", name);
        realNameAuthParams.put("paperstype", "1");
        realNameAuthParams.put("papersnumber", idNumber);
        realNameAuthParams.put("level", "4");
        try {
            // The inner map (token, name, paperstype "1", papersnumber, level "4") is serialized
            // with fastjson and encrypted with NEW_APPWORD as key. It then becomes the params
            // entry of the outer map.
            String params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, JSON.toJSONString(realNameAuthParams));

            cryptoParams.put("params", params);
            return JSON.toJSONString(cryptoParams);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void requestChangeLevel(String token, String name, String idnumber) {
        // The token goes both inside the encrypted body and as the first argument of execute. An
        // empty body from a failed build is posted as is.
        NewHttpUtils.jpaasPost("jisnzjk", "realNameAuthWithFace")
                .upForms(getUpdateLevelBizContent(token, name, idnumber))
                .execute(token, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // A reply that is not JSON is only logged, and the view is not told.
                            JSONObject obj = new JSONObject(data);
                            String retcode = obj.optString("retcode", "");
                            if ("000000".equals(retcode)) {
                                if (getView() != null) {
                                    getView().showUserLevel();
                                }
                            } else {
                                if (getView() != null) {
                                    getView().toastMessage(obj.optString("msg", ""));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errorType, String errorMsg) {

                    }
                });
    }
}
