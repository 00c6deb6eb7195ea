package com.eldero.android.product.appproject.user.activity;

import android.content.Intent;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSNewLicenceFragment$2$1 extends RequestCallBack<String> {
    public final JSNewLicenceFragment outer;

    public JSNewLicenceFragment$2$1(JSNewLicenceFragment outerCallback) {
        outer = outerCallback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!StringUtils.isEmpty(jsonObject.optString("token", ""))) {
                //token不为空时直接打开证照
                outer.startLicenceWeb();
            } else {
                //token为空时跳转到身份信息填写
                Intent intent = new Intent(outer.getActivity(), RealNameAuthenticationActivity.class);
                intent.putExtra("fromType", "identityAuth");
                intent.putExtra("methodCode", jsonObject.optString("methodCode", ""));
                outer.getActivity().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int errorCode, String message) {

    }
}
