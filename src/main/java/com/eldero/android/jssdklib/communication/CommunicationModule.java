/*
 * Weex module that turns JSON arguments from JavaScript into dial, SMS and email intents started
 * from the hosting Activity. None of the three methods takes a callback, so failures are only
 * logged or, for email, shown as a toast. Each one casts the instance context to Activity, so it
 * expects the page to run inside one.
 */
package com.eldero.android.jssdklib.communication;

import android.app.Activity;
import android.widget.Toast;

import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.StringUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 通信类组件：包括拨打电话，发送短信，发送邮件
 */

public class CommunicationModule extends WXModule {

    /**
     * 拨打电话
     *
     * @param arg js传参 {phone :""}
     */
    @JSMethod
    public void call(String arg) {
        try {
            JSONObject object = new JSONObject(arg);
            // getString throws JSONException when phone is absent, so a missing number ends in the
            // catch and no intent is started; the value is trimmed of surrounding spaces first.
            String phoneNum = object.getString("phone").trim();
            //启动拨打电话
            ((Activity) mWXSDKInstance.getContext()).startActivity(IntentUtils.getDialIntent(phoneNum));
        } catch (JSONException e) {
            // Bad input is only logged, and JavaScript gets no signal that nothing happened.
            e.printStackTrace();
        }
    }

    /**
     * 发送短信
     *
     * @param arg js传参 {phone :""}
     */
    @JSMethod
    public void sendSMS(String arg) {

        try {
            JSONObject object = new JSONObject(arg);
            String phoneNum = object.getString("phone").trim();
            ((Activity) mWXSDKInstance.getContext()).startActivity(IntentUtils.getSendSmsIntent(phoneNum));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送邮件
     *
     * @param arg js传参 {to :"需要发送的邮件地址"}
     */
    @JSMethod
    public void sendEmail(String arg) {

        // Stays empty when parsing fails or to is missing, and the emptiness check below then
        // turns the call into a silent no-op.
        String mail = "";
        try {
            JSONObject object = new JSONObject(arg);
            mail = object.getString("to").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty((CharSequence) mail)) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            try {
                // startActivity throws when no installed app handles the email intent; that is
                // caught and shown as a toast instead of crashing the page.
                activity.startActivity(IntentUtils.getSendEmailIntent(mail));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
