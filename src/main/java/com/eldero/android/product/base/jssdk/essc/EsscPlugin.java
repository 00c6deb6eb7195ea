/*
 * Drives electronic social security card signing for the web page. execute reads the name, ID
 * number and user id, queries the backend for the user's signing state on the UI thread, and
 * builds the SDK result listener. If the backend reports the user as already signed, the stored
 * sign and channel numbers go straight back; otherwise a sign token is fetched and the SDK is
 * opened with it. The SDK then reports through esscCallBack, which uploads the result to the
 * backend and answers the page. The fields vsignNo and vchannel_no carry backend values between
 * these asynchronous steps, and every answer uses success with a "result" of "true" or "false".
 */
package com.eldero.android.product.base.jssdk.essc;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.config.UrlConfig;
import com.eldero.android.product.http.HttpRequester;
import com.eldero.android.product.base.user.model.SIgnTokenEntity;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class EsscPlugin extends CordovaPlugin {

    /**
     * Holds the callback of the latest execute call; every later asynchronous reply goes to it, so
     * a second call made before the flow ends takes over those replies.
     */
    private CallbackContext mCallbackContext;
    public PrefsUtil prefsUtil;
    //后台返回的渠道编号
    private String vchannel_no = "";
    //后台返回的签约编号
    private String vsignNo = "";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // getString throws JSONException when any of the three arguments is missing, so such a
        // call fails before any request is made.
        mCallbackContext = callbackContext;
        //姓名
        final String name = args.getString(0);
        //证件号
        final String idcard = args.getString(1);
        //userid
        final String userid = args.getString(2);


        // Only esscSign starts the backend query, but the listener below is rebuilt for every
        // action.
        if ("esscSign".equals(action)) { //电子社保卡业务
            //请求后台判断是否签约
            cordova.getActivity().runOnUiThread(() -> requestsignstate(userid, name, idcard));

        }


        // The listener captures this call's name, idcard and userid and is stored in the static
        // esscCallBack; requestSignToken hands whichever listener is stored when the token arrives
        // to the SDK.
        esscCallBack = new ESSCCallBack() {
            @Override
            public void onESSCResult(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    String actionType = result.optString("actionType", "");
                    String signNo = result.optString("signNo", "") ;
                    String aab301 = result.optString("aab301","");
                    JSONObject resultobj = new JSONObject();
                    // Both branches answer the page without waiting for the upload; the upload
                    // only closes the SDK or shows the backend message.
                    if("001".equals(actionType)||"002".equals(actionType)){
                        //001/002：提交后台并返回SDK给出的签约编号
                        requestsignupload(name, idcard, userid, vchannel_no, json);
                        try {
                            resultobj.put("result","true");
                            resultobj.put("signNo", signNo);
                            resultobj.put("channel_no",vchannel_no);
                            mCallbackContext.success(resultobj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if("003".equals(actionType)){
                        //003：提交后台并返回后台的签约编号
                        requestsignupload(name, idcard, userid, vchannel_no, json);
                        try {
                            resultobj.put("result","true");
                            resultobj.put("signNo", vsignNo);
                            resultobj.put("channel_no", vchannel_no);
                            mCallbackContext.success(resultobj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if("006".equals(actionType)) {
                        //006：不作处理
                    }else {
                        // Any other action type, including an empty one when the field is absent,
                        // answers false and closes the SDK.
                        try {
                            resultobj.put("result", "false");
                            mCallbackContext.success(resultobj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        EsscSDK.getInstance().closeSDK();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // True is returned for every action, so Cordova never treats one as unknown.
        return true;
    }

    /**
     * 查询是否绑定过
     *
     */
    public void requestsignstate(String userid, String name, String idcard) {
        String vurl = UrlConfig.getInstance().getSignStateUrl();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userid);
        // A reply is used only when it is non-empty and does not contain the text errorCode;
        // otherwise nothing is sent to the page.
        HttpRequester.getInstance().request(vurl, params, new HttpRequester.ResponseCallback() {
            @Override
            public void onResponse(String jsonString) {
                if (jsonString != null && !"".equals(jsonString) && !jsonString.contains("errorCode")) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.optString("code", "");
                        String data = jsonObject.optString("data", "");
                        JSONObject resultobj = new JSONObject();
                        // Example: code "200" with type "2" answers true with the stored signNo
                        // and channelNo, while any other type moves on to the sign token request.
                        if ("200".equals(code)) {
                            String type = jsonObject.optString("type", "");
                            // On Android, optString turns a JSON null into the text "null", hence
                            // the string comparison; a missing data field gives "", which fails to
                            // parse and lands in the catch.
                            if (!"null".equals(data)) {
                                JSONObject jsonObject2 = new JSONObject(data);
                                //后台返回的签约编号
                                vsignNo = jsonObject2.optString("signNo", "");
                                //后台返回的渠道编号
                                vchannel_no = jsonObject2.optString("channelNo", "");
                            }
                            if ("2".equals(type)) {
                                try {
                                    resultobj.put("result","true");
                                    resultobj.put("signNo", vsignNo);
                                    resultobj.put("channel_no", vchannel_no);
                                    mCallbackContext.success(resultobj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                requestSignToken(name, idcard, userid, mCallbackContext);
                            }

                        }else {
                            // Any code other than "200" answers false at once.
                            resultobj.put("result","false");
                            mCallbackContext.success(resultobj);
                        }

                    } catch (JSONException e) {
                        // A parse failure here sends nothing to the page.
                        e.printStackTrace();
                    }
                }
            }

            // A transport failure answers false; cancellation sends nothing.
            public void onFail(String errorMsg) {
                sendFalse(mCallbackContext);
            }

            public void onCancel(Callback.CancelledException cex) {

            }
        });
    }



    /**
     * 获取签约token
     */
    private void requestSignToken(String name, String idcard, final String userid, CallbackContext callbackContext) {
        CordovaInterface cordova = this.cordova;
        String vurl = UrlConfig.getInstance().getSignTokenUrl();
        Map<String, String> params = new HashMap<>();
        params.put("name",name);
        params.put("si_no",idcard);
        params.put("user_id",userid);
        // The ID number is sent under the key si_no.
        HttpRequester.getInstance().request(vurl, params, new HttpRequester.ResponseCallback() {
            @Override
            public void onResponse(String jsonString) {
                if(jsonString != null && !"".equals(jsonString) && !jsonString.contains("errorCode")){
                    try {
                        SIgnTokenEntity mSIgnTokenEntity;
                        mSIgnTokenEntity = new SIgnTokenEntity();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.optString("code", "");
                        String data = jsonObject.optString("data", "");
                        if("200".equals(code)) {
                            mSIgnTokenEntity.setMessage(jsonObject.optString("msg", ""));
                            if (!"null".equals(data)) {
                                JSONObject jsonObject2 = new JSONObject(data);
                                // The token value is appended to AppConstants.baseUrl to build the
                                // address passed to startSdk.
                                String vurl = jsonObject2.optString("token", "");
                                // This channel_no replaces the value from the state query and is
                                // the one the listener later returns and uploads.
                                vchannel_no = jsonObject2.optString("channel_no", "");
                                // From here on, the page is answered only through esscCallBack.
                                EsscSDK.getInstance().startSdk(cordova.getActivity(), AppConstants.baseUrl + vurl, esscCallBack);
                            } else {
                                sendFalse(callbackContext);
                            }
                        } else {
                            sendFalse(callbackContext);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the state query, a parse failure here answers false.
                        sendFalse(callbackContext);
                    }
                }
            }

            public void onFail(String errorMsg) {
                sendFalse(callbackContext);
            }

            public void onCancel(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * The false reply shared by both backend requests.
     */
    private void sendFalse(CallbackContext callbackContext) {
        JSONObject resultobj = new JSONObject();
        try {
            resultobj.put("result", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(resultobj);
    }
    /**
     * Static, so the listener outlives the plugin instance and is replaced on each execute call.
     */
    private static ESSCCallBack esscCallBack;
    /**
     * 电子社保卡签约/领取成功后请求后台
     *
     */
    public void requestsignupload(String name, String idcard, String userid, String channel_no, String json) {
        // Sends the raw SDK JSON as callback_json, together with the user's identity and channel
        // number.
        String vurl = UrlConfig.getInstance().getSignUploadUrl();
        Map<String, String> params = new HashMap<>();
        params.put("name",name);
        params.put("si_no",idcard);
        params.put("user_id",userid);
        params.put("channel_no",channel_no);
        params.put("callback_json",json);
        HttpRequester.getInstance().request(vurl, params, new HttpRequester.ResponseCallback() {
            @Override
            public void onResponse(String jsonString) {
                if(jsonString != null && !"".equals(jsonString) && !jsonString.contains("errorCode")){
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.optString("code", "");
                        String msg = jsonObject.optString("msg", "");
                        // The SDK is closed only when the backend accepts the upload; for other
                        // codes the message is toasted and the SDK stays open.
                        if("200".equals(code)) {
                            EsscSDK.getInstance().closeSDK();
                        }else {
                            ToastUtils.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Upload failures stay silent because the listener has already answered the page.
            public void onFail(String errorMsg) {

            }

            public void onCancel(Callback.CancelledException cex) {

            }
        });

    }

}
