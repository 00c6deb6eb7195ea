/*
 * Finishes the certification started by QRCodeNewModule.setNetAuth. It carries the module, the
 * expected login token, the certification result, the random string passed on as bizSep, and msg,
 * and decides from the token response between re-verification, getticket and a mismatch message.
 */
package com.eldero.android.product.appproject.weexlib;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import identity.auth.api.model.AuthResult2;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenCheckCallBack extends RequestCallBack<String> {

    private final QRCodeNewModule host;

    private final String token;

    private final AuthResult2 result;

    private final String bizSep;

    private final String msg;

    public TokenCheckCallBack(QRCodeNewModule host, String token, AuthResult2 result, String bizSep, String msg) {
        this.host = host;
        this.token = token;
        this.result = result;
        this.bizSep = bizSep;
        this.msg = msg;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject mobj = new JSONObject(s);
            // An empty returned token opens RealNameAuthenticationActivity and forwards
            // methodCode. A token equal to the expected one goes on to host.getticket with the
            // result's serialNo and bizName, and any other token shows a mismatch toast. A body
            // that is not JSON shows a parse-error toast.
            if (StringUtils.isEmpty(mobj.optString("token",""))){
                Intent intent = new Intent((Activity) host.mWXSDKInstance.getContext(), RealNameAuthenticationActivity.class);
                intent.putExtra("fromType","identityAuth");
                intent.putExtra("methodCode",mobj.optString("methodCode",""));
                host.mWXSDKInstance.getContext().startActivity(intent);
            } else if(mobj.optString("token").equals(token)){
                host.getticket(result.info.serialNo,result.info.bizName,bizSep,mobj.optString("pic"),msg);
            } else{
                ToastUtils.showShort("登录账号不一致");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("数据解析异常");
        }
    }

    @Override
    public void onFail(int code, String msg) {

    }
}
