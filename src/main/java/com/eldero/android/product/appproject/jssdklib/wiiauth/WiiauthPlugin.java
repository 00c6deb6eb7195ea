/*
 * Cordova plugin for face liveness checks and identity authentication. Each execute call
 * re-injects userService, refreshes the cached user fields, stores the callback context that all
 * later asynchronous replies use, and registers a local broadcast receiver once. The face actions
 * check camera and storage permissions, then start CloudWalk liveness; the receiver reports that
 * outcome. The identity actions obtain a token, request the user's mid and, when one exists, start
 * CertifyClient with an AuthResultListener. uploadParameters and getticket send the final replies.
 */
package com.eldero.android.product.appproject.jssdklib.wiiauth;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.service.UserService;

import auth.certify.client.CertifyClient;
import auth.certify.client.model.CertifyRequest;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WiiauthPlugin extends CordovaPlugin {

    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Overwritten on every execute, so replies from an earlier call's async work go to the most
     * recent caller; TokenCheckCallBack also writes through it.
     */
    public CallbackContext mCallbackContext;
    /**
     * Created on the first execute and unregistered in onDestroy.
     */
    private WiiauthPlugin.DefaultBroadcastReceiver receiver;
    private String realName = "";//真实姓名
    private String idCard = "";//身份证号码
    private String phone = "";//手机号
    private String isAuth = "";//用户认证状态，0 表示未实名
    /**
     * These values come from userService on each execute; faceAuth overwrites them with its
     * arguments.
     */
    private String token = "";//用户token



    @Override
    public boolean execute(String action, JSONArray args, CallbackContext mCallbackContext) throws JSONException {
        // Injection runs on every call so userService is filled even though Cordova constructs the
        // plugin.
        ARouter.getInstance().inject(this);
        this.mCallbackContext = mCallbackContext;
        // When no user info is available, the fields keep their previous values, which start as
        // empty strings.
        if (userService != null && userService.getUserInfo() != null) {
            realName = userService.getUserInfo().getName();
            idCard = userService.getUserInfo().getCardid();
            phone = userService.getUserInfo().getMobile();
            isAuth = userService.getUserInfo().getIsauthuser();
            token = userService.getUserInfo().getToken();
        }
        //App内部广播注册
        if (receiver == null) {
            receiver = new WiiauthPlugin.DefaultBroadcastReceiver();
            //实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter= new IntentFilter("action.broadcast.server");
            LocalBroadcastManager.getInstance(cordova.getActivity()).registerReceiver(receiver, intentFilter);
        }


        // Returning true marks the action as handled; the final false tells Cordova the action is
        // unknown.
        if ("beginFace".equals(action)) {//人脸识别
            //人脸识别/活体检测
            if (StringUtils.isEmpty(realName) || StringUtils.isEmpty(idCard)) {
                ToastUtils.showShort("请完善信息");
                mCallbackContext.success("{\"result\":\"false\",\"errMsg\":\"请完善信息\"}");
            } else {
                getSilentLiveness();
            }
            return true;
        } else if ("liveness".equals(action)) {//人脸识别/活体检测
            getSilentLiveness();
            return true;
        } else if ("faceAuth".equals(action)) {//人脸对比
            // Arguments are name, ID number and an optional phone. isAuth is forced to "1" so a
            // failed check reports faceErrorMsg instead of the not-real-named message.
            realName = args.optString(0);
            idCard = args.optString(1);
            phone = StringUtils.isEmpty(args.optString(2)) ? "" : args.optString(2);
            isAuth = "1";
            if (StringUtils.isEmpty(realName) || StringUtils.isEmpty(idCard)) {
                ToastUtils.showShort("无法获取到您的身份信息，请先登录");
                mCallbackContext.success("{\"result\":\"false\",\"errMsg\":\"无法获取到您的身份信息，请先登录\"}");
            } else {
                getSilentLiveness();
            }
            return true;
        } else if ("identityAuth".equals(action)) {//身份认证
            String name = args.optString(0);
            String idNumber = args.optString(1);

            // The name is only checked for emptiness; only the ID number is sent. Without both
            // values, the current token is used with type "1"; otherwise getUserMsg leads to type
            // "2".
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idNumber)) {//未传姓名或身份证号时使用当前用户token
                cordova.getActivity().runOnUiThread(() -> {
                    if (!StringUtils.isEmpty(token)) {
                        //根据token获取mid
                        getNetAuth(token, "1");
                    } else {
                        ToastUtils.showShort("无法获取到您的身份信息，请先登录");
                    }
                });
            }else{

                cordova.getActivity().runOnUiThread(() -> {
                    getUserMsg(name, idNumber);
                    //根据身份证号换取token
                });
            }

            return true;
        }else  if ("identityAuthCode".equals(action)) {
            // Uses type "3", the path that ends in getticket.
            cordova.getActivity().runOnUiThread(() -> startTokenAuth());
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null ) {
            // This unregisters from the same activity's LocalBroadcastManager used in execute.
            LocalBroadcastManager.getInstance(cordova.getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
    }
    //获取mid请求,根据成功与否回调响应的业务处理
    private void getNetAuth(String token, String type) {
        //请求服务器获取mid
        new UserBlf().requestMidByToken(token, new RequestCallBack<JSONObject>() {
            // A failed mid request sends the network-error reply whatever the type.
            @Override
            public void onFail(int errorCode, String msg) {//请求失败
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("result", "false");
                    jsonObject1.put("errMsg", "网络异常");
                    mCallbackContext.success(jsonObject1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only a retcode of "000000" is checked further; any other code takes the same
                // path as a user without a mid. The "data" field is a JSON string and is parsed a
                // second time.
                if (jsonObject.optString("retcode").equals("000000")) {
                    String data = jsonObject.optString("data");
                    try {
                        if (!StringUtils.isEmpty(new JSONObject(data).optString("mid"))) {
                            //已实名
                            String etUserName= TextUtils.getRandomString();
                            // The same random name is passed to the request and to
                            // AuthResultListener, together with the token and type.
                            CertifyRequest encryptionParams = new CertifyRequest("00000002", "0019", etUserName, 1);
                            CertifyClient code = new CertifyClient(cordova.getActivity(), encryptionParams);
                            code.start(new AuthResultListener(WiiauthPlugin.this, etUserName,token,type));
                        } else {//未实名
                            // Types "1" and "3" open the real-name form; type "2" only shows a
                            // toast and sends no reply.
                            if (type.equals("1") || type.equals("3")) {
                                //跳转到填写信息界面
                                Intent intent = new Intent(cordova.getActivity(), RealNameAuthenticationActivity.class);
                                intent.putExtra("fromType", "identityAuth");
                                cordova.getActivity().startActivity(intent);
                            } else {
                                ToastUtils.showShort("非政务服务网用户，请先注册实名用户");

                            }
                        }
                    } catch (JSONException e) {
                        // If "data" is not JSON, only the stack trace is printed.
                        e.printStackTrace();
                    }
                } else {
                    if (type.equals("1") || type.equals("3")) {
                        //跳转到填写信息界面
                        Intent intent = new Intent(cordova.getActivity(), RealNameAuthenticationActivity.class);
                        intent.putExtra("fromType", "identityAuth");
                        cordova.getActivity().startActivity(intent);
                    } else {
                        // In this branch, a type other than "1", "2" or "3" gets neither a form
                        // nor a toast.
                        if (type.equals("2")){
                            ToastUtils.showShort("非政务服务网用户，请先注册实名用户");
                        }
                    }
                }
            }
        });
    }

    //根据身份证号换取token，再获取mid
    private void getUserMsg(String name, String idNumber) {
        //请求服务器获取token
        new UserBlf().requestToken(idNumber, "1",new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int errorCode, String msg) {//请求失败显示提示
                ToastUtils.showShort("非政务服务网用户，请先注册实名用户");
                // Both a toast and a network-error reply are given.
                mCallbackContext.success("{\"result\":\"false\",\"errMsg\":\"网络异常\"}");
            }
            @Override
            public void onSuccess(JSONObject jsonObject) {

                String newToken =jsonObject.optString("token", "");
                // A missing token only shows a toast; the script side gets no reply.
                if (StringUtils.isEmpty(newToken)){
                    ToastUtils.showShort("非政务服务网用户，请先注册实名用户");
                }else{
                    // Type "2" marks the ID-number path; in getNetAuth it never opens the form.
                    getNetAuth(newToken,"2");
                }
            }
        });
    }



    //调取活体检测
    private void getSilentLiveness() {
        //请求权限
        CordovaInterface cordova = this.cordova;
        // Below API 23 there are no runtime permissions, so liveness starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!cordova.hasPermission(Manifest.permission.CAMERA) || !cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Request code 0x01 is the one onRequestPermissionResult checks; liveness resumes
                // there with the cached fields.
                cordova.requestPermissions(this, 0x01, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                CloudWalk.getInstance().startLive(cordova.getActivity(), realName, idCard, phone, "wiiauth", "1");
            }
        } else {
            CloudWalk.getInstance().startLive(cordova.getActivity(), realName, idCard, phone, "wiiauth", "1");
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the camera entry, is checked before starting liveness.
        if (requestCode == 0x01 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CloudWalk.getInstance().startLive(cordova.getActivity(), realName, idCard, phone, "wiiauth", "1");
        } else {
            ToastUtils.showShort(R.string.refusing_authorization);
        }
    }

    //向平台提交随机码
    public void uploadParameters(String code, String certPwdData, String idCardAuthData, String type, String pic){
        // Posts the random code as form field "randomnum" to the "setverification" service under
        // the app id.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID,"setverification").upForms("randomnum",code).execute(new RequestCallBack<String>() {

            @Override
            public void onFail(int i, String s) {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("result", "false");
                    jsonObject1.put("errMsg", "网络异常");
                    mCallbackContext.success(jsonObject1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String s) {
                // An empty body is treated as a network error.
                if (!StringUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        JSONObject jsonObject = new JSONObject(s);
                        // With code "0", types "1" and "2" reply with the code alone and type "3"
                        // adds the certificate data and picture. Any other type sends an empty
                        // JSON object.
                        if (jsonObject.optString("code").equals("0")) {
                            if (type.equals("1") || type.equals("2")) {
                                jsonObject1.put("result", "true");
                                jsonObject1.put("code", code);
                            }else if (type.equals("3")){
                                jsonObject1.put("result","true");
                                jsonObject1.put("CertPwdData",certPwdData);
                                jsonObject1.put("idCardAuthData",idCardAuthData);
                                jsonObject1.put("pic",pic);
                                jsonObject1.put("code",code);
                            }
                        }else{
                             jsonObject1.put("result","false");
                             // The server's msg is used, or "认证失败" when it is absent.
                             jsonObject1.put("errMsg",jsonObject.optString("msg", "认证失败"));
                        }
                        mCallbackContext.success(jsonObject1.toString());
                    } catch (JSONException e) {
                        // A body that is not JSON still gets a network-error reply.
                        e.printStackTrace();
                        mCallbackContext.success("{\"result\":\"false\",\"errMsg\":\"网络异常\"}");
                    }
                } else {
                    try {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("result", "false");
                        jsonObject1.put("errMsg", "网络异常");
                        mCallbackContext.success(jsonObject1.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    final void getticket(String pkiSignData, String userId, String bizSep,String faceCode) {
        // faceCode is passed first, ahead of pkiSignData, userId and bizSep, in the order
        // requestTicketSFZ takes them.
        new UserBlf().requestTicketSFZ(faceCode,pkiSignData,userId,bizSep,new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int errorCode, String msg) {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("result", "false");
                    // Unlike the other failure replies, this one forwards the server's message.
                    jsonObject1.put("errMsg",msg);
                    mCallbackContext.success(jsonObject1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("result", "true");
                    // A missing ticketsfz is sent as "" with result "true".
                    jsonObject1.put("ticketsfz", jsonObject.optString("ticketsfz", ""));
                    mCallbackContext.success(jsonObject1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 使用当前登录用户的token发起认证
     */
    public void startTokenAuth() {
        // Relies on the token cached by the last execute call.
        if (!StringUtils.isEmpty(token)) {
            getNetAuth(token, "3");
        } else{
            ToastUtils.showShort("无法获取到您的身份信息，请完善信息");
        }
    }

    //App内部广播接收者
    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        /**
         * The private constructor limits creation to this plugin; being an inner class, the
         * receiver reads the outer isAuth and mCallbackContext.
         */
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver replies only when the "cloudWalk" preferences hold faceFrom "wiiauth",
            // the tag this plugin passes to startLive; otherwise the broadcast is ignored.
            SPUtils spUtils = SPUtils.init("cloudWalk");
            if(spUtils.getString("faceFrom").equals("wiiauth")){
                try {
                    JSONObject jsonObject = new JSONObject();
                    intent.getStringExtra("faceCompareSessionId");
                    // Only a result extra of 10 counts as success; a missing extra reads as 0 and
                    // fails.
                    if (intent.getIntExtra("result", 0) == 10) {
                        jsonObject.put("result", "true");
                        jsonObject.put("code",spUtils.getString("faceCode"));
                        // The photo comes from the default preferences rather than "cloudWalk" and
                        // is added only when non-empty.
                        if (!StringUtils.isEmpty(SPUtils.init().getString("facePicData"))){
                            jsonObject.put("photoString",SPUtils.init().getString("facePicData"));
                        }
                    } else {
                        // An isAuth of "0" from the user info gives a fixed message. Failure
                        // replies here use the key "errorMsg" rather than "errMsg".
                        if(isAuth.equals("0")){
                            jsonObject.put("errorMsg","认证失败，该用户未实名");
                        }else{
                            jsonObject.put("errorMsg", StringUtils.isEmpty(spUtils.getString("faceErrorMsg"))? "认证失败":spUtils.getString("faceErrorMsg"));
                        }

                        jsonObject.put("result", "false");
                    }
                    mCallbackContext.success(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
