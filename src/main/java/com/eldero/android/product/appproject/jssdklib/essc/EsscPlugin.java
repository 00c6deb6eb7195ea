/*
 * Connects JavaScript calls to the EsscSDK card flow. execute chooses the user's name, card number
 * and id. signState passes them through SmCryptoUtil.sm2Encode and posts them to the dzsbkgetCard
 * endpoint. Depending on the from code, the answer is returned as a status, or it leads to
 * setDzsbkTokenNew or requestSignTokenNew, which fetch a token and open the SDK at a Biap URL. SDK
 * results reach esscCallBack, built by initDZSBK, which uploads them through setDzsbkUpload and
 * replies to JavaScript. All replies go through the shared mCallbackContext field, and vchannel_no
 * carries the server's channel code into that callback.
 */
package com.eldero.android.product.appproject.jssdklib.essc;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.gm2.SmCryptoUtil;
import com.eldero.android.service.UserService;

import zalvalin.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EsscPlugin extends CordovaPlugin {
    /**
     * Rebuilt by initDZSBK on every execute call and handed to startSdk only by setDzsbkTokenNew;
     * the QR code path passes its own empty listener instead.
     */
    private ESSCCallBack esscCallBack;

    /**
     * Overwritten by every execute call, so replies to requests still in flight go to the context
     * of the most recent call.
     */
    private CallbackContext mCallbackContext;

    /**
     * Channel code from the latest dzsbkgetCard or sbkqfhqtiken answer; esscCallBack reads it when
     * the SDK reports, not when the callback is built.
     */
    private String vchannel_no = "";
    private String vsignNo = "";

    private String signNo = "",
            areaCode = "",
            userUuid = "",
            userName = "",
            userCard = "";
    private String qrcodeSign = "";

    /**
     * Set by ARouter.inject in execute; when it is null, the identity fields keep the values from
     * earlier calls.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Only builds and stores the listener around the given identity; it runs later, when EsscSDK
     * calls it with a JSON string.
     */
    private void initDZSBK(String user_id, String name, String si_no) {
        esscCallBack = s -> {
            try {
                JSONObject json = new JSONObject(s);
                String action_type = json.optString("actionType", "");
                // This local shadows the signNo field, so replies carry the SDK's value.
                String signNo = json.optString("signNo", "");
                String aab301 = json.optString("aab301", "");

                JSONObject object = new JSONObject();
                // Action types 001, 002 and 003 get identical handling: the raw SDK string is
                // uploaded and JavaScript receives result "true" with signNo and the current
                // vchannel_no, whatever the upload's outcome turns out to be.
                if ("001".equals(action_type) || "002".equals(action_type)) {
                    setDzsbkUpload(name, si_no, user_id, vchannel_no, s);
                    try {
                        object.put("result", "true");
                        object.put("signNo", signNo);
                        object.put("channel_no", vchannel_no); //渠道码也返回给前端
                        mCallbackContext.success(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("003".equals(action_type)) {
                    setDzsbkUpload(name, si_no, user_id, vchannel_no, s);
                    try {
                        object.put("result", "true");
                        object.put("signNo", signNo);
                        object.put("channel_no", vchannel_no); //渠道码也返回给前端
                        mCallbackContext.success(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("006".equals(action_type) || "007".equals(action_type)) {
                    // 006、007 不做处理

                } else {
                    // Any other action type answers result "false" and then closes the SDK.
                    try {
                        object.put("result", "false");
                        mCallbackContext.success(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EsscSDK.getInstance().closeSDK();
                }
            } catch (JSONException e) {
                // If the SDK string is not valid JSON, nothing is sent back.
                e.printStackTrace();
            }
        };
    }

    /**
     * 二维码生成
     */
    private void requestSignTokenNew(String name, String si_no, String user_id, String sign_no, String flag) {

        CordovaInterface cordova = this.cordova;
        String result = "";
        // If building or encoding the JSON fails, result stays empty and the request is still
        // posted with an empty param.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("si_no", si_no);
            jsonObject.put("user_id", user_id);
            jsonObject.put("sign_no", sign_no);
            result = SmCryptoUtil.sm2Encode(jsonObject.toString(), AppConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the sbkrlsdkhq endpoint for a token to open the SDK's QR code page.
        HttpUtils.jpaasPost("khdzyjk", "sbkrlsdkhq").upForms("param", result).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result) && result != null && !"".equals(result)) {
                    // Any body containing the text errorCode is dropped without a reply.
                    if (result.contains("errorCode")) {
                        return;
                    }

                    try {
                        SIgnTokenEntity entity = new SIgnTokenEntity();
                        JSONObject json = new JSONObject(result);
                        String code = json.optString("code", "");
                        String data = json.optString("data", "");

                        // Only code "0" with non-empty data opens the SDK; every other answer, a
                        // parse error and onFail send nothing to JavaScript.
                        if ("0".equals(code)) {
                            entity.setMsg(json.optString("msg", ""));
                            if (!StringUtils.isEmpty(data)) {
                                JSONObject data_json = new JSONObject(data);
                                String stoken = data_json.optString("token", "");
                                String channel_no = data_json.optString("channel_no", "");
                                // flag is the signFlag passed from signState: "0" opens the main
                                // Biap URL and any other value opens the QR code URL, with the
                                // token as the whole query string, so a token abc gives the base
                                // URL followed by ?abc.
                                if (flag.equals("0")) {
                                    String url = Biap.getInstance().getMainUrl() + "?" + stoken;
                                    // The listener ignores SDK messages, so results on this path
                                    // are neither uploaded nor reported to JavaScript.
                                    EsscSDK.getInstance().startSdk(cordova.getActivity(), url, msg -> { });
                                } else {
                                    String url_a = Biap.getInstance().getQrCode() + "?" + stoken;
                                    EsscSDK.getInstance().startSdk(cordova.getActivity(), url_a, msg -> { });
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFail(int statusCode, String error) {

            }
        });
    }

    /**
     * 获取电子社保签发token，开户，签约数字社保卡
     */
    private void setDzsbkTokenNew(String user_id, String name, String si_no) {
        String result = "";
        // As in requestSignTokenNew, an encoding failure leaves result empty and the request still
        // goes out.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("si_no", si_no);
            jsonObject.put("user_id", user_id);
            result = SmCryptoUtil.sm2Encode(jsonObject.toString(), AppConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks the sbkqfhqtiken endpoint for a signing token and channel code.
        HttpUtils.jpaasPost("khdzyjk", "sbkqfhqtiken").upForms("param", result).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {

                // An empty body sends nothing, while a non-zero code, a null data field, a parse
                // error and onFail all answer result "false".
                if (!StringUtils.isEmpty(result)) {

                    try {
                        SIgnTokenEntity entity = new SIgnTokenEntity();
                        JSONObject json = new JSONObject(result);
                        String code = json.optString("code", "");
                        String data = json.optString("data", "");

                        if ("0".equals(code)) {
                            entity.setMsg(json.optString("msg", ""));
                            // When data is JSON null, optString returns the text "null", which
                            // this test catches; an empty string would instead fail to parse and
                            // reach the catch.
                            if (!"null".equals(data)) {
                                JSONObject data_json = new JSONObject(data);
                                String token = data_json.optString("token", "");
                                // Stored before the SDK starts, so esscCallBack can include it in
                                // the upload and in the reply.
                                vchannel_no = data_json.optString("channel_no", "");
                                String url = Biap.getInstance().getMainUrl() + "?" + token;
                                // Uses whatever listener the latest initDZSBK call stored, so it
                                // carries that call's name, card number and user id.
                                EsscSDK.getInstance().startSdk(cordova.getActivity(), url, esscCallBack);
                            } else {
                                sendFalse();
                            }
                        } else {
                            sendFalse();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFalse();
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String error) {
                sendFalse();
            }
        });
    }

    /**
     * Replies through success rather than error, with result as the string "false", the same shape
     * esscCallBack uses for unhandled action types.
     */
    private void sendFalse() {
        JSONObject object = new JSONObject();
        try {
            object.put("result", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCallbackContext.success(object);
    }


    /**
     * 电子社保卡结果上传
     */
    private void setDzsbkUpload(String name, String si_no, String user_id, String channel_no, String callback_json) {
        // Forwards the raw SDK callback string together with the identity and channel code.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("si_no", si_no);
            jsonObject.put("user_id", user_id);
            jsonObject.put("channel_no", channel_no);
            jsonObject.put("callback_json", callback_json);
            result = SmCryptoUtil.sm2Encode(jsonObject.toString(), AppConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts to the sbkqfsc endpoint; this method sends nothing to JavaScript.
        HttpUtils.jpaasPost("khdzyjk", "sbkqfsc").upForms("param", result).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {

                if (!StringUtils.isEmpty(result)) {

                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.optString("code", "");
                        String msg = json.optString("msg", "");
                        // This endpoint reports success with code "200", unlike the "0" the other
                        // endpoints use; success closes the SDK, and anything else shows the
                        // server's msg as a toast while the SDK stays open.
                        if ("200".equals(code)) {
                            //数字社保卡开通成功
                            EsscSDK.getInstance().closeSDK();
                        } else {
                            //数字社保卡开通失败
                            ToastUtils.showShort(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are ignored here, with no toast and no SDK change.
            @Override
            public void onFail(int statusCode, String error) {

            }
        });
    }

    /**
     * 获取用户dzsbk状态是否签发
     */
    private void signState(String user_id, String name, String si_no, String from) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", user_id);
            jsonObject.put("si_no", si_no);
            jsonObject.put("name", name);
            result = SmCryptoUtil.sm2Encode(jsonObject.toString(), AppConfig.publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // from chooses what happens to the answer: "1" sends a status reply, "2" runs the issue
        // flow and "3" runs the QR code flow.
        HttpUtils.jpaasPost("khdzyjk", "dzsbkgetCard").upForms("param", result).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // In the status reply, result is a JSON boolean, while the other replies
                        // use the strings "true" and "false"; data carries the server's data text
                        // or its msg.
                        if (from.equals("1")) {
                            JSONObject object = new JSONObject();
                            if (json.optString("code").equals("0")) {
                                object.put("result", true);
                                object.put("data", json.optString("data"));
                            } else {
                                object.put("result", false);
                                object.put("data", json.optString("msg"));
                            }
                            mCallbackContext.success(object);
                        } else {
                            // For "2" and "3", a non-zero code, empty data or an empty or missing
                            // ecard_list sends no reply.
                            if (json.optString("code").equals("0")) {
                                String data = json.optString("data");
                                if (!StringUtils.isEmpty(data)) {
                                    JSONObject data_json = new JSONObject(data);
                                    JSONArray array = data_json.optJSONArray("ecard_list");
                                    // The channel code is stored even when ecard_list turns out to
                                    // be empty.
                                    vchannel_no = data_json.optString("channel_no");
                                    if (array != null && array.length() > 0) {
                                        // Only the first card entry is used.
                                        JSONObject object = array.getJSONObject(0);
                                        String signFlag = object.optString("signFlag");
                                        String sign_no = object.optString("signNo");
                                        if (from.equals("3")) {
                                            // Reads the userUuid field at response time as the
                                            // user id, not this method's user_id parameter.
                                            requestSignTokenNew(name, si_no, userUuid, sign_no, signFlag);
                                        } else if (from.equals("2")) {  //电子社保卡
                                            // When signFlag is "1", a success reply goes out at
                                            // once; setDzsbkTokenNew then runs for every signFlag,
                                            // so its reply or the SDK's reply also goes to the
                                            // same context.
                                            if ("1".equals(signFlag)) { //已开户
                                                JSONObject object2 = new JSONObject();
                                                object2.put("result", "true");
                                                object2.put("signNo", sign_no);
                                                object2.put("channel_no", vchannel_no); //渠道码也返回给前端
                                                mCallbackContext.success(object2);
                                            }
                                            setDzsbkTokenNew(user_id, name, si_no);
                                        }
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String error) {
                // For every from value, failures reply through error with the client's error text.
                mCallbackContext.error(error);
            }
        });
    }


    /**
     * Always returns true, even for unknown actions, so Cordova never reports an action as
     * invalid.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        // Runs the injector on each call, so userService is set before it is read below.
        ARouter.getInstance().inject(this);
        // The identity fields are replaced only when user info exists; otherwise the values from
        // earlier calls remain.
        if (userService != null && userService.getUserInfo() != null) {
            userUuid = userService.getUserInfo().getUuid();
            userName = userService.getUserInfo().getName();
            userCard = userService.getUserInfo().getCardid();
        }
        // esscSign takes the name, card number and user id from args 0, 1 and 2, overriding
        // userService, and skips the empty check the other actions apply; a missing argument
        // throws JSONException out of execute.
        if ("esscSign".equals(action)) {  //电子社保卡
            userName = args.getString(0);
            userCard = args.getString(1);
            userUuid = args.getString(2);
            // The lambda reads the fields when it runs on the UI thread, and signState only starts
            // the request, so the answer arrives later through mCallbackContext.
            cordova.getActivity().runOnUiThread(() -> signState(userUuid, userName, userCard, "2"));
        } else if ("esscSignStatus".equals(action)) { //电子社保卡状态
            // The other three actions need all three identity values to be non-empty; otherwise
            // they toast and reply with error at once.
            if (StringUtils.isEmpty(userUuid) || StringUtils.isEmpty(userName) || StringUtils.isEmpty(userCard)) {
                ToastUtils.showShort("无法获取到您的身份信息，请先登录");
                callbackContext.error("无法获取到您的身份信息，请先登录");
            } else {
                cordova.getActivity().runOnUiThread(() -> signState(userUuid, userName, userCard, "1"));
            }
        } else if ("esscSignAndIssue".equals(action)) {
            if (StringUtils.isEmpty(userUuid) || StringUtils.isEmpty(userName) || StringUtils.isEmpty(userCard)) {
                ToastUtils.showShort("无法获取到您的身份信息，请先登录");
                callbackContext.error("无法获取到您的身份信息，请先登录");
            } else {
                cordova.getActivity().runOnUiThread(() -> signState(userUuid, userName, userCard, "2"));
            }
        } else if ("esscSignQRCode".equals(action)) {  //二维码
            if (StringUtils.isEmpty(userUuid) || StringUtils.isEmpty(userName) || StringUtils.isEmpty(userCard)) {
                ToastUtils.showShort("无法获取到您的身份信息，请先登录");
                callbackContext.error("无法获取到您的身份信息，请先登录");
            } else {
                cordova.getActivity().runOnUiThread(() -> signState(userUuid, userName, userCard, "3"));
            }
        }
        // Runs after the branches for every action, unknown ones included, and replaces
        // esscCallBack with one bound to the current identity.
        initDZSBK(userUuid, userName, userCard);
        return true;
    }
}
