/*
 * Sends the user on after a licence token request made for JSNewLicenceFragment. If the JSON
 * response carries a token, the fragment opens the licence web page. Otherwise the real-name
 * authentication screen starts in identity-auth mode with the response's methodCode.
 */
package com.eldero.android.product.appproject.user.activity;

import android.content.Intent;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenceTokenCallback extends RequestCallBack<String> {
    public final JSNewLicenceFragment fragment;

    public LicenceTokenCallback(JSNewLicenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing "token" key and an empty value both go to the else branch, since optString
            // falls back to the empty string.
            if (!StringUtils.isEmpty(jsonObject.optString("token", ""))) {
                //token不为空时直接打开证照
                fragment.startLicenceWeb();
            } else {
                //token为空时跳转到身份信息填写
                Intent intent = new Intent(fragment.getActivity(), RealNameAuthenticationActivity.class);
                intent.putExtra("fromType", "identityAuth");
                intent.putExtra("methodCode", jsonObject.optString("methodCode", ""));
                // The fragment must still be attached to its activity here, because the activity
                // both builds and starts the intent.
                fragment.getActivity().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int errorCode, String message) {

    }
}
