/*
 * Handles the server reply to a token check and decides the next step of identity authentication.
 * If the reply's token is non-empty and equals the expected token, type "3" asks the plugin for a
 * ticket, and other types upload a random code through the plugin. A token mismatch is reported to
 * the script side. An empty token either opens the real-name form (types "1" and "3") or shows a
 * toast. Every reply goes through the plugin's shared mCallbackContext as a JSON string carrying
 * result "true" or "false".
 */
package com.eldero.android.product.appproject.jssdklib.wiiauth;

import android.content.Intent;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.product.utils.TextUtils;

import identity.auth.api.model.AuthResult2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are fixed at construction; result.info supplies the serial number and business name
 * used in the follow-up request.
 */
public class TokenCheckCallBack extends RequestCallBack<String> {
    public final WiiauthPlugin plugin;
    public final String token;
    public final String type;
    public final AuthResult2 result;
    public final String bizSep;

    public TokenCheckCallBack(WiiauthPlugin plugin, String token, String type, AuthResult2 result, String bizSep) {
        super();
        this.plugin = plugin;
        this.token = token;
        this.type = type;
        this.result = result;
        this.bizSep = bizSep;
    }

    @Override
    public void onFail(int i, String s) {
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("result", "false");
            jsonObject1.put("errMsg", "网络异常");
            // Failures are delivered through success() with result "false", so the script side
            // always gets a JSON string to parse.
            plugin.mCallbackContext.success(jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString with a default turns a missing token into "", which takes the
            // not-real-named branch below.
            if (!StringUtils.isEmpty(jsonObject.optString("token", ""))) {
                if (jsonObject.optString("token").equals(token)) {
                    // The serial number becomes getticket's pkiSignData, the business name its
                    // userId, and the reply's "pic" its faceCode.
                    if (type.equals("3")){
                        //获取ticketsfz
                        plugin.getticket(result.info.serialNo,result.info.bizName,bizSep,jsonObject.optString("pic"));
                    }else{
                        //提交随机码
                        plugin.uploadParameters(TextUtils.getRandomString12(),result.info.serialNo,result.info.bizName,type,jsonObject.optString("pic"));
                    }
                } else {
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("result", "false");
                        jsonObject1.put("errMsg", "登录账号不一致");
                        plugin.mCallbackContext.success(jsonObject1.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (type.equals("1") || type.equals("3")) {
                    //跳转到填写信息界面
                    Intent intent = new Intent(plugin.cordova.getActivity(), RealNameAuthenticationActivity.class);
                    intent.putExtra("fromType", "identityAuth");
                    // methodCode is forwarded to the form, as "" when the reply has none.
                    intent.putExtra("methodCode", jsonObject.optString("methodCode", ""));
                    plugin.cordova.getActivity().startActivity(intent);
                } else {
                    ToastUtils.showShort("非政务服务网用户，请先注册实名用户");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable JSON falls back to onFail; onFail ignores the raw body and sends the
            // generic network-error reply.
            onFail(0, s);
        }
    }

}
