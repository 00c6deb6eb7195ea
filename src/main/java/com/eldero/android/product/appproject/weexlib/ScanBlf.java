/*
 * Posts scan-related services to the JMAS app and parses each reply as JSON in send. Methods with
 * a callback get the whole parsed object without any retcode check. Methods without one are
 * fire-and-forget and can only show the server's msg, or a network-error toast.
 */
package com.eldero.android.product.appproject.weexlib;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.request.PostRequest;
import com.eldero.android.product.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码业务接口：PC端登录、忘记密码、注销、人脸认证码、好差评资源、一体机登录。
 * 没有回调的请求把服务端返回的 msg 提示给用户。
 */
public class ScanBlf {

    /** PC端扫码登录：用二维码内容换取加密的用户信息 */
    public void requestRegister(String qrcode, RequestCallBack<JSONObject> callBack) {
        send(jpaas("scanregister").upForms("qrcode", qrcode), callBack);
    }

    /** PC端扫码登录：上报人脸认证结果（0 通过，-1 失败） */
    public void requestUpdate(String qrcode, String status, String certifyToken) {
        // Status takes the values named in the comment above. No callback is passed, so the user
        // learns the outcome only from a toast.
        send(jpaas("scanupdate").upForms("qrcode", qrcode).upForms("status", status)
                .upForms("certify_token", certifyToken), null);
    }

    /** 忘记密码：上报人脸认证结果（0 通过，1 失败） */
    public void requestauthresult(String status, String prove, String certifyToken) {
        send(jpaas("authresult").upForms("status", status).upForms("prove", prove)
                .upForms("certify_token", certifyToken), null);
    }

    /** 注销账号：上报人脸认证结果（0 通过，1 失败） */
    public void requestauthresultaccount(String status, String vtype) {
        send(jpaas("authresultaccount").upForms("status", status).upForms("vtype", vtype), null);
    }

    /** 获取人脸认证的 certify_token */
    public void requestUserCode(String name, String cardid, String phone, RequestCallBack<JSONObject> callBack) {
        send(jpaas("usercode").upForms("name", name).upForms("cardid", cardid).upForms("phone", phone), callBack);
    }

    /** 服务资源列表（resource 数组） */
    public void requestApprovalResource(RequestCallBack<JSONObject> callBack) {
        // No form fields are sent, and the reply object reaches the callback as it is.
        send(jpaas("approvalresource"), callBack);
    }

    /** 一体机二维码登录 */
    public void requestYtjLogin(String uniqueid, String appmac, String deviceid, String ticket) {
        send(jpaas("ytjlogin").upForms("uniqueid", uniqueid).upForms("appmac", appmac)
                .upForms("deviceid", deviceid).upForms("ticket", ticket), null);
    }

    /** 第三方系统扫码登录，url 为二维码中的地址和端口 */
    public void requestQrscanLogin(String url, String loginkey, String name, String cardid) {
        send(jpaas("qrscanlogin").upForms("url", url).upForms("loginkey", loginkey)
                .upForms("name", name).upForms("cardid", cardid), null);
    }

    /** GspPortalWebApi 一体机扫码登录 */
    public void requestCZYTJLogin(String qrcode, String name, String cardid) {
        send(jpaas("czytjlogin").upForms("qrcode", qrcode).upForms("name", name).upForms("cardid", cardid), null);
    }

    private PostRequest jpaas(String interfaceName) {
        // Every service here uses AppConfig.JMAS_APPID as the app, unlike UserBlf, which uses the
        // jis app id.
        return HttpUtils.jpaasPost(AppConfig.JMAS_APPID, interfaceName);
    }

    /**
     * callBack may be null, and a null callback moves every outcome from the callback to a toast.
     */
    private void send(PostRequest request, final RequestCallBack<JSONObject> callBack) {
        request.execute(new RequestCallBack<String>() {
            @Override
            public void onFail(int statusCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(statusCode, errorMsg);
                } else {
                    // Without a callback, a transport failure shows a fixed network-error toast
                    // and drops the original code and message.
                    ToastUtils.showShort("网络异常");
                }
            }

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject object = new JSONObject(t);
                    if (callBack != null) {
                        callBack.onSuccess(object);
                    } else if (!StringUtils.isEmpty(object.optString("msg"))) {
                        // The toast shows only when the reply has a non-empty msg. Otherwise the
                        // call ends silently.
                        ToastUtils.showShort(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    // An unparseable body goes through this same onFail with code 0. A callback
                    // then sees 0 and the network-error text, and a null callback gets the toast.
                    onFail(0, "网络异常");
                }
            }
        });
    }
}
