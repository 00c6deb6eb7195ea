/*
 * Drives face liveness checks through the liveness SDK's Builder and turns each captured result
 * into a backend verification. startLive and startLiveNew resolve the licence, then startLiveNext
 * launches capture. The SDK's success callback builds the hack string and a compressed best-frame
 * image and hands them to requestData, or to requestOldData for the "wiiauth" tag. Those requests
 * record outcomes in the "cloudWalk" preferences, may upgrade the user's real-name level through
 * requestOldLevel, and finally report to the SDK with setFaceLiveResult: 10 on success paths, 9 on
 * failure paths. The singleton holds the session state (bulider, mActivity, fromMsg, hack), so a
 * session started before an earlier reply arrives overwrites what that reply will use, while the
 * callback-taking startLive and setNetAuth report through caller-supplied callbacks.
 */
package com.eldero.android.product.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.callback.FrontLiveCallback;
import cn.cloudwalk.libproject.util.Base64Util;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.gm2.SmCryptoUtil;
import com.eldero.android.product.utils.request.NewHttpUtils;
import com.eldero.android.service.UserService;

import app.liveness.FaceResultHandler;
import app.liveness.LivenessResultLogger;
import app.liveness.LivenessStartCallback;

import auth.certify.client.CertifyClient;
import auth.certify.client.model.CertifyRequest;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

//人脸认证
public class CloudWalk {

    /**
     * Shared instance created on the first getInstance call; every session started through it
     * reuses the same fields below.
     */
    private static CloudWalk mRequest;

    /**
     * Licence given to every Builder. It is static and written by the six-argument startLive and
     * by startLiveNew; the callback-taking startLive reads it as it stands and does not resolve it
     * itself.
     */
    public static String licence = "";

    /**
     * Builder of the most recent startLiveNext session; the network callbacks of requestData,
     * requestOldData, uploadParameters and faceAuthFail report through whatever Builder is here
     * when they fire.
     */
    private Builder bulider;

    private Activity mActivity;

    /**
     * Chooses server-side liveness. While true, startLiveNext enables server live checking and
     * reports its failures with setFaceLiveResult; when false, front hack mode and setFaceResult
     * are used instead.
     */
    private boolean serverHackFlag = true;

    /**
     * When true, the SDK writes log images under the app's external Pictures/algo_log folder; in
     * the callback-taking startLive it also switches between server live mode (true) and front
     * hack mode (false).
     */
    public boolean saveLogFlag = false;

    /**
     * Caller tag stored by startLiveNext. "wiiauth" routes to requestOldData, "livenessFaceAuth"
     * and "livenessPortraitAuth" choose what is saved as faceSuccessMsg, "JSFouthAuth" skips the
     * level step, and "writeOff" blocks the level-3 upgrade.
     */
    private String fromMsg;

    /**
     * Storage folder handed to the SDK's setPublicFilePath in both start methods.
     */
    private String publicFilePath;

    /**
     * Per-action frames from the last successful capture, each as base64,action, joined by
     * underscores. It is read by getBizContent and requestOldData, so it must be set before either
     * runs; for example, frames encoded as A and B with actions 1004 and 1005 give
     * "A,1004_B,1005".
     */
    private String hack = "";

    /**
     * Latest user info fetched from userService; requestLevel, requestOldLevel and
     * getUpdateLevelBizContent each refresh it before use.
     */
    private UserInfoBean userEntity;

    /**
     * Injected by ARouter in the constructor; requestLevel, requestOldLevel and
     * getUpdateLevelBizContent check it for null before use.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Creates the instance on the first call, which also runs ARouter injection; later calls
     * return that same object.
     */
    public static CloudWalk getInstance() {
        if (mRequest == null) {
            mRequest = new CloudWalk();
        }
        return mRequest;
    }

    private CloudWalk() {
        // Injection here fills userService before any caller can use the instance.
        ARouter.getInstance().inject(this);
    }

    /**
     * Runs a liveness capture for the identity-login flow. On a valid capture, the best frame is
     * compressed, base64-encoded and sent with the caller's data through
     * UserBlf.requestIdentityLoginToken. A "000000" reply passes its data object, plus the image
     * under "pic", to callBack and reports 5 to the SDK; any other reply, a parse error or a
     * request failure calls callBack.onFail(0, "") and reports 6. This method does not change the
     * shared session fields.
     */
    public void startLive(final Activity activity, String certPwdData, String idCardAuthData,
                          String bizSep, final RequestCallBack<String> callBack) {
        // Fixed action list in the order 1005, 1000, 1001, 1004; setLives below asks the SDK for 2
        // of them.
        ArrayList<Integer> lives = new ArrayList<Integer>(2);
        lives.add(1005);
        lives.add(1000);
        lives.add(1001);
        lives.add(1004);
        // A local final Builder lets the anonymous callbacks report to this capture's Builder
        // rather than to the shared field. The server live and front hack settings below both
        // follow saveLogFlag, so exactly one of them is on.
        final Builder bulider = new Builder();
        bulider.setLicence(licence)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessFail(int errorcode) {
                        // Error 30000 first shows a toast saying the device may be rooted or an
                        // emulator; every failure then reports 9.
                        if (errorcode == 30000) {
                            Toast.makeText(activity, "此设备可能为Root设备或模拟器设备", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        bulider.setFaceResult(activity, 9, 0, "", "");
                    }

                    @Override
                    public void onLivenessSuccess(List<byte[]> byteList, List<String> lives, byte[] protoBytes) {
                        // Needs both lists to be non-null, non-empty and the same length; anything
                        // else reports 6 without sending a request.
                        if (byteList != null && lives != null &&
                                !byteList.isEmpty() && !lives.isEmpty() && byteList.size() == lives.size()) {
                            // protoBytes holds the best frame. It is decoded, compressed and sent
                            // as base64, and the same base64 is later added to the reply under
                            // "pic".
                            Bitmap bitmap = BitmapFactory.decodeByteArray(protoBytes, 0, protoBytes.length);
                            Bitmap newBitmap = BitmapUtil.compressImage(bitmap);
                            String base64 = BitmapUtil.bitmapToBase64(newBitmap);
                            new UserBlf().requestIdentityLoginToken(certPwdData, idCardAuthData, base64, bizSep, new RequestCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    try {
                                        // The reply's "data" text must itself parse as a JSON
                                        // object; otherwise the JSONException branch reports
                                        // failure.
                                        if (object.optString("retcode", "").equals("000000")) {
                                            String data = object.optString("data");
                                            JSONObject jsonObject = new JSONObject(data);
                                            jsonObject.put("pic", base64);
                                            callBack.onSuccess(jsonObject.toString());
                                            bulider.setFaceResult(activity, 5, 0, "", "");
                                        } else {
                                            callBack.onFail(0, "");
                                            bulider.setFaceResult(activity, 6, 0, "", "");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callBack.onFail(0, "");
                                        bulider.setFaceResult(activity, 6, 0, "", "");
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg) {
                                    callBack.onFail(0, "");
                                    bulider.setFaceResult(activity, 6, 0, "", "");
                                }
                            });
                        } else {
                            bulider.setFaceResult(activity, 6, 0, "", "");
                        }
                    }

                    // Cancelling reports nothing: neither callBack nor the SDK result is called.
                    @Override
                    public void onLivenessCancel() {

                    }
                }).setFrontLiveFace(new FrontLiveCallback() {
            // Left empty; results arrive only through the detect callback above.
            @Override
            public void onFrontLivessFinished(List<byte[]> list, List<String> list1, byte[] bytes, boolean b) {

            }
        }).isServerLive(saveLogFlag)
                .isFrontHack(!saveLogFlag)
                .isResultPage(false)
                .setPublicFilePath(publicFilePath) // 设置活体文件存储路径
                .setLives(lives, 2, true, false, Builder.liveLevel)
                .setLiveTime(15)
                .setLogImagePath(saveLogFlag ? activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "algo_log" : "")
                .startActivity(activity, LiveStartActivity.class);
        // The result handler is attached after the capture activity has been launched.
        bulider.setResultCallBack(new LivenessResultLogger(activity));
    }

    /**
     * Resolves the licence, then starts the shared session. The order of choice is a non-empty
     * AppConfig.IS_SHOW_REAL_LICENCE, then the "realLicence" preference, then the fixed fallback;
     * for example, an empty config and a saved "abc" give the licence "abc".
     */
    public void startLive(Activity activity, String faceAppId, String faceAppUser,
                          String phone, String fromMsg, String downPermissionNum) {
        if (!StringUtils.isEmpty(AppConfig.IS_SHOW_REAL_LICENCE)) {
            licence = AppConfig.IS_SHOW_REAL_LICENCE;
        } else {
            String realLicence = SPUtils.init().getString("realLicence", "");
            if(StringUtils.isEmpty(realLicence)){
                licence = "YOUR_CLOUDWALK_LICENCE";
            }else{
                licence = realLicence;
            }
        }
        startLiveNext(activity, faceAppId, faceAppUser, phone, fromMsg);
    }

    /**
     * Uses the same licence resolution as the six-argument startLive, then starts the shared
     * session.
     */
    public void startLiveNew(Activity activity, String faceAppId, String faceAppUser,
                             String phone, String fromMsg) {
        if (!StringUtils.isEmpty(AppConfig.IS_SHOW_REAL_LICENCE)) {
            licence = AppConfig.IS_SHOW_REAL_LICENCE;
        } else {
            String realLicence = SPUtils.init().getString("realLicence", "");
            if(StringUtils.isEmpty(realLicence)){
                licence = "YOUR_CLOUDWALK_LICENCE";
            }else{
                licence = realLicence;
            }
        }
        startLiveNext(activity, faceAppId, faceAppUser, phone, fromMsg);
    }

    /**
     * Starts a session whose results flow back through the shared fields. fromMsg and mActivity
     * are stored first because requestData, requestOldData and the level methods read them when
     * their replies arrive.
     */
    public void startLiveNext(Activity activity, String faceAppId, String faceAppUser,
                             String phone, String fromMsg) {
        this.fromMsg = fromMsg;
        mActivity = activity;
        ArrayList<Integer> lives = getLiveList();
        // Clamps the configured action count to the list size so setLives never asks for more
        // actions than the list offers. The clamp rewrites AppConfig globally: for example, type
        // "1-3" with a count of 3 gives 2, and later sessions start from 2.
        AppConfig.CLOUD_FACE_ACTION_NUM =
                Math.min(lives.size(), AppConfig.CLOUD_FACE_ACTION_NUM);
        // Replaces the shared Builder, so replies still pending from an earlier session will
        // report through this new one.
        bulider = new Builder();
        bulider.setLicence(licence)
                .setFrontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessFail(int errorcode) {
                        // Error 30000 also shows the rooted-or-emulator toast. The failure then
                        // goes through setFaceLiveResult with 9 in server mode, or through
                        // setFaceResult with 9 otherwise.
                        if (errorcode == 30000) {
                            Toast.makeText(activity, "此设备可能为Root设备或模拟器设备", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        if (serverHackFlag) {//服务端活检调用此方法
                            bulider.setFaceLiveResult(activity, 9, 9);
                        } else {
                            bulider.setFaceResult(activity, 9, 0, "", "");
                        }
                    }

                    @Override
                    public void onLivenessSuccess(List<byte[]> byteList, List<String> lives, byte[] protoBytes) {
                        if (byteList != null && lives != null &&
                                !byteList.isEmpty() && !lives.isEmpty() && byteList.size() == lives.size()) {
                            // Builds hack: each frame is base64-encoded and paired with its
                            // action, and pairs are joined by "_" with no trailing separator, so
                            // two frames give "b64a,1004_b64b,1005".
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < byteList.size(); i++) {
                                // 将byte[]编码后转为字符串
                                stringBuilder.append(Base64Util.encode(byteList.get(i)));
                                stringBuilder.append(",");
                                stringBuilder.append(lives.get(i));
                                if (i != byteList.size() - 1) {
                                    stringBuilder.append("_");
                                }
                            }
                            hack = stringBuilder.toString();

                            Bitmap bitmap = BitmapFactory.decodeByteArray(protoBytes, 0, protoBytes.length);
                            Bitmap newBitmap = BitmapUtil.compressImage(bitmap);
                            String pic = BitmapUtil.bitmapToBase64(newBitmap);
                            // 客户端将最优图bitmap转为base64位字符串上传到服务器进行活体检测
                            if ("wiiauth".equals(fromMsg)) {
                                // The "wiiauth" path passes faceAppId as cardName and faceAppUser
                                // as cardId. The other path passes phone into requestData's
                                // pagerType, which is sent as token_type.
                                requestOldData(pic, faceAppId, faceAppUser, phone);
                            } else {
                                requestData(pic, faceAppId, faceAppUser, phone);
                            }
                        } else {
                            // Empty or mismatched frame lists report failure without sending any
                            // request.
                            if (serverHackFlag) {//服务端活检调用此方法
                                bulider.setFaceLiveResult(activity, 9, 9);
                            } else {
                                bulider.setFaceResult(activity, 6, 0, "", "");
                            }
                        }
                    }

                    @Override
                    public void onLivenessCancel() {

                    }
                })
                .isServerLive(serverHackFlag)// 是否启用服务端活体检测
                .isFrontHack(!serverHackFlag)// 是否活体数据
                .isResultPage(false)//设置SDK是否展示结果页面
                .setPublicFilePath(publicFilePath) // 设置活体文件存储路径
                .setLives(lives, AppConfig.CLOUD_FACE_ACTION_NUM, true, false, Builder.liveLevel)
                .setLiveTime(15)
                .setLogImagePath(saveLogFlag ? activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "algo_log" : "")
                .startActivity(activity, LiveStartActivity.class);
        bulider.setResultCallBack(new FaceResultHandler(activity));
    }

    /**
     * Maps the dash-separated AppConfig.CLOUD_FACE_ACTION_TYPE to SDK action codes: "1" gives
     * 1004, "2" gives 1005, "3" gives 1001 and "4" gives 1000. Other tokens are skipped and
     * duplicates are kept, so "2-4-x" gives [1005, 1000].
     */
    private ArrayList<Integer> getLiveList() {
        ArrayList<Integer> lives = new ArrayList<Integer>();
        String[] liveFaceString = AppConfig.CLOUD_FACE_ACTION_TYPE.split("-");
        if(liveFaceString.length > 0){
            for (String num :
                    liveFaceString) {
                switch (num) {
                    case "1":
                        lives.add(1004);
                        break;
                    case "2":
                        lives.add(1005);
                        break;
                    case "3":
                        lives.add(1001);
                        break;
                    case "4":
                        lives.add(1000);
                        break;
                }
            }
        }
        // When no token is recognised, for example with an empty config that splits to one empty
        // string, the list falls back to 1004 and 1005.
        if (lives.isEmpty()) {
            lives.add(1004);
            lives.add(1005);
        }
        return lives;
    }

    /**
     * Sends the encrypted biz content to the "jszwfw-face" / "sm-userFaceAuth" service; pagerType
     * receives the caller's phone argument. A "000000" reply sets isRealSuccess, may save
     * faceSuccessMsg, and then goes on to requestOldLevel, or reports 10 directly for
     * "JSFouthAuth". Any other retcode goes to faceAuthFail with the reply's msg.
     */
    private void requestData(String imgData, String faceAppId, String faceAppUser, final String pagerType) {
        NewHttpUtils.jpaasPost("jszwfw-face", "sm-userFaceAuth").upForms(getBizContent(imgData, faceAppId, faceAppUser,pagerType))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String resultData) {
                        // faceFrom is written before parsing, and also in onFail, so every reply
                        // records which flow ran.
                        SPUtils.init("cloudWalk").putString("faceFrom", fromMsg);
                        if (!StringUtils.isEmpty(resultData)) {
                            try {
                                // The reply is decoded by SmCryptoUtil.sm2Decode before JSON
                                // parsing; a decode or parse error is caught below and reports 9.
                                String data = SmCryptoUtil.sm2Decode(resultData, "YOUR_SM2_PRIVATE_KEY");
                                JSONObject outjo = new JSONObject(data);
                                String retcode = outjo.optString("retcode");
                                if ("000000".equals(retcode)) {
                                    SPUtils.init().putBoolean("isRealSuccess", true);
                                    // The face tag saves the decoded reply as it is, the portrait
                                    // tag saves it with the uploaded image added under "image",
                                    // and other tags save nothing.
                                    if ("livenessFaceAuth".equals(fromMsg)) {//人脸认证
                                        SPUtils.init("cloudWalk").putString("faceSuccessMsg", data);
                                    } else if ("livenessPortraitAuth".equals(fromMsg)) {//使用人脸比对
                                        outjo.put("image", imgData);
                                        SPUtils.init("cloudWalk").putString("faceSuccessMsg", outjo.toString());
                                    }
                                    if (!"JSFouthAuth".equals(fromMsg)) {
                                        // faceAppUser goes in as requestOldLevel's imgData
                                        // argument, which that method uses as the token for the
                                        // level upgrade.
                                        requestOldLevel(faceAppUser);
                                    } else {
                                        bulider.setFaceLiveResult(mActivity, 10, 10);
                                    }
                                }else {
                                    String msg = outjo.optString("msg");
                                    faceAuthFail(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                bulider.setFaceLiveResult(mActivity, 9, 9);
                            }
                        } else {
                            bulider.setFaceLiveResult(mActivity, 9, 9);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        SPUtils.init("cloudWalk").putString("faceFrom", fromMsg);
                        bulider.setFaceLiveResult(mActivity, 9, 9);
                    }
                });
    }

    /**
     * Builds the request body: a map of the certify token, token type, best-frame image, hack
     * string, app id and local IP, plus three empty fields. The map is serialized with fastjson
     * and passed to SmCryptoUtil.sm2Encode with the embedded key string.
     */
    private String getBizContent(String imgData, String faceAppId, String faceAppUser,String pagerType) {
        HashMap<String, String> inputObj = new HashMap<>();
        inputObj.put("certify_token", faceAppUser);
        inputObj.put("token_type", pagerType);
        inputObj.put("card_photo", imgData);
        inputObj.put("hack", hack);
        inputObj.put("app_id", faceAppId);
        inputObj.put("client_ip", TextUtils.getLocalIPAddress(mActivity));
        inputObj.put("device_number", "");
        inputObj.put("description", "");
        inputObj.put("jags_client_ip", "");
        String jsonString = JSON.toJSONString(inputObj);
        return SmCryptoUtil.sm2Encode(jsonString, "04832473275ebbde1d227e136d45623213973359e2143a4924c46a4ecddd53844d956a24e8b37009004f4127cf349ef52e2283490623dd9bf500a7d7664dee9f2f");
    }

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");

    /**
     * Returns 12 letters drawn with SecureRandom from the 52 upper- and lower-case ASCII letters.
     * nextInt(52) yields an index from 0 to 51, so each character is uniform over the alphabet.
     */
    public static String getRandomString() {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 12; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * For "wiiauth", success first registers a fresh random code through uploadParameters, which
     * then reports the result; other tags report 10 at once.
     */
    private void faceAuthSuccess() {
        if(fromMsg.equals("wiiauth")){
            uploadParameters(getRandomString());
        }else{
            bulider.setFaceLiveResult(mActivity, 10, 10);
        }
    }

    /**
     * Posts code as "randomnum" to the "setverification" service. A reply whose code is "0" saves
     * it as faceCode and reports 10; an empty reply, another code, a parse error or a request
     * failure reports 9. faceFrom is saved on every reply.
     */
    public void uploadParameters(String code) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "setverification").upForms("randomnum", code).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                SPUtils.init("cloudWalk").putString("faceFrom", fromMsg);
                if(!StringUtils.isEmpty(s)){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.optString("code").equals("0")) {
                            SPUtils.init("cloudWalk").putString("faceCode", code);
                            bulider.setFaceLiveResult(mActivity, 10, 10);
                        } else {
                            bulider.setFaceLiveResult(mActivity, 9, 9);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        bulider.setFaceLiveResult(mActivity, 9, 9);
                    }
                }else{
                    bulider.setFaceLiveResult(mActivity, 9, 9);
                }

            }

            @Override
            public void onFail(int i, String s) {
                SPUtils.init("cloudWalk").putString("faceFrom", fromMsg);
                bulider.setFaceLiveResult(mActivity, 9, 9);
            }
        });
    }

    /**
     * Saves the server's msg, which may be empty, as faceErrorMsg and reports 9.
     */
    private void faceAuthFail(String msg) {
        SPUtils.init("cloudWalk").putString("faceErrorMsg", msg);
        bulider.setFaceLiveResult(mActivity, 9, 9);
    }
    /**
     * Upgrades a type-1 user at level 3 through the "jisnzjk" / "realNameAuthWithFace" service,
     * unless fromMsg is "writeOff". A "000000" reply posts the "userAuth" event on RxBus; the
     * method reports nothing to the SDK and ignores failures.
     */
    @SuppressLint("SimpleDateFormat")
    private void requestLevel(String imgData) {
        //人脸比对成功，请求实人接口
        if (userService != null) {
            userEntity = userService.getUserInfo();
            if (userEntity != null) {
                if (userEntity.getUsertype() == 1) {
                    if (userEntity.getAuthlevel().equals("3") && !fromMsg.equals("writeOff")) {
                        NewHttpUtils.jpaasPost("jisnzjk", "realNameAuthWithFace").upForms(getUpdateLevelBizContent(imgData))
                                .execute(imgData, new RequestCallBack<String>() {

                                    @Override
                                    public void onSuccess(String s) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            String retCode = jsonObject.optString("retcode", "");
                                            if ("000000".equals(retCode)) {
                                                RxBus.getInstace().post("userAuth", "实人认证用户");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                    }
                                });
                    }
                }
            }
        }

    }

    /**
     * Settles the user's real-name level, then reports success. Type-1 users at level 4 or 5
     * succeed at once; at level 3, unless fromMsg is "writeOff", a signed realNameAuth request for
     * level 4 is sent first; any other user with info also succeeds at once. When userService is
     * null, nothing is reported.
     */
    @SuppressLint("SimpleDateFormat")
    private void requestOldLevel(String imgData) {
        //人脸比对成功，请求实人接口
        if (userService != null) {
            userEntity = userService.getUserInfo();

            if (userEntity != null && userEntity.getUsertype() == 1) {
                if (userEntity.getAuthlevel().equals("4") || userEntity.getAuthlevel().equals("5")) {
                    faceAuthSuccess();
                }  else if (userEntity.getAuthlevel().equals("3") && !fromMsg.equals("writeOff")) {
                    // The sign is the MD5 of appmark, app word and a 14-digit yyyyMMddHHmmss
                    // timestamp; the same time value is sent as "time".
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time = df.format(new Date(System.currentTimeMillis()));
                    String sgin = EncryptUtils.encryptMD5ToString(AppConfig.NEW_APPMARK + AppConfig.NEW_APPWORD + time);
                    HashMap<String, String> map = new HashMap<>();
                    // requestOldData passes an empty string, so its upgrades use the user's own
                    // token, while requestData passes the certify token.
                    map.put("token", StringUtils.isEmpty(imgData) ?userEntity.getToken():imgData);
                    map.put("name", userEntity.getName());
                    map.put("paperstype", "1");
                    map.put("papersnumber", userEntity.getCardid());
                    map.put("level", "4");
                    // If encryption throws, the error is only printed and encryptBizContent is
                    // still null when the request is built.
                    String encryptBizContent = null;
                    try {
                        String json = JSON.toJSONString(map);
                        encryptBizContent = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    HttpUtils.post(AppConfig.USER_APP_LOGIN).upForms("appmark", AppConfig.NEW_APPMARK)
                            .upForms("time", time)
                            .upForms("sign", sgin)
                            .upForms("servicename", "realNameAuth")
                            .upForms("params", encryptBizContent).execute(new RequestCallBack<String>() {
                        // The event is posted only for retcode "000000", but faceAuthSuccess also
                        // runs after parse errors and request failures, so the liveness flow still
                        // completes when the upgrade fails.
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String retCode = jsonObject.optString("retcode","");
                                if (retCode.equals("000000")) {
                                    RxBus.getInstace().post("userAuth", "实人认证用户");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            faceAuthSuccess();
                        }

                        @Override
                        public void onFail(int i, String s) {
                            faceAuthSuccess();
                        }
                    });
                } else {
                    faceAuthSuccess();
                }
            } else {
                faceAuthSuccess();
            }
        }
    }

    /**
     * Builds the JSON form body for requestLevel. appmark, time, sign and the service name go in
     * the clear, while the token, name, card id, paper type 1 and target level 4 are encrypted
     * under "params". Returns "" when userService is null or encryption fails.
     */
    private String getUpdateLevelBizContent(String token) {
        if (userService == null) {
            return "";
        }
        userEntity = userService.getUserInfo();

        String nowTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String token_reSign = EncryptUtils.encryptMD5ToString(AppConfig.NEW_APPMARK + AppConfig.NEW_APPWORD + nowTime);

        HashMap<String, String> map_realAuth = new HashMap<>();
        map_realAuth.put("appmark", AppConfig.NEW_APPMARK);
        map_realAuth.put("time", nowTime);
        map_realAuth.put("sign", token_reSign);
        map_realAuth.put("servicename", "realNameAuth");

        HashMap<String, String> map_realAuth_bizContent = new HashMap<>();
        map_realAuth_bizContent.put("token", token);
        map_realAuth_bizContent.put("name", userEntity.getName());
        map_realAuth_bizContent.put("paperstype", "1");
        map_realAuth_bizContent.put("papersnumber", userEntity.getCardid());
        map_realAuth_bizContent.put("level", "4");
        try {
            String json_bizContent = JSON.toJSONString(map_realAuth_bizContent);
            String encryptbizContent = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, json_bizContent);
            map_realAuth.put("params",encryptbizContent);
            return JSON.toJSONString(map_realAuth);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the "wiiauth" check to the "khdzyjk" / "zjsrrzjk" service as JSON holding the card
     * fields, phone, image and hack, encrypted by EncryptUtils.encryptRSA with the embedded key. A
     * JSONException leaves param as "", which is still posted.
     */
    private void requestOldData(String imgData, String cardName, String cardId, String phone) {
        JSONObject paramJson = new JSONObject();
        String param;
        try {
            paramJson.put("card_id", cardId);
            paramJson.put("card_name", cardName);
            paramJson.put("app_id", "YOUR_APP_ID");
            paramJson.put("phone", phone);
            paramJson.put("card_photo", imgData);
            paramJson.put("hack", hack);
            param = EncryptUtils.encryptRSA(paramJson.toString(),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGOWmU9GaehoT/kPi+dkwi4EwyYFHu0L7IF/Oy9fkCUQ/3LeFh0NU95Z6+xzFBA27ynJUMPFndFT2IdWCwgNFW9gkUZBYrT3d5K9PC4noz1j7OL04x2SrovgjJNyQO5MRULv9IwCWf4mTPdCyZ9DZQpzOeKCTXQjzqVQMeOEY1bQIDAQAB");
        } catch (JSONException e) {
            e.printStackTrace();
            param = "";
        }
        HttpUtils.jpaasPost("khdzyjk", "zjsrrzjk").upForms("param", param).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                SPUtils.init("cloudWalk").putString("faceFrom", fromMsg);
                if(!StringUtils.isEmpty(s)){
                    try {
                        JSONObject originJson = new JSONObject(s);
                        // On code "200", the level step runs first. Because fromMsg is "wiiauth"
                        // on this path, its success goes on through uploadParameters, and the
                        // image is saved as facePicData right after the call returns.
                        if (originJson.optString("code").equals("200")) {
                            requestOldLevel("");
                            SPUtils.init().putString("facePicData", imgData);
                        } else {
                            String msg = originJson.optString("msg");
                            // Other codes store a readable text built by setBackMsg and report 9.
                            SPUtils.init("cloudWalk").putString("faceErrorMsg", setBackMsg(msg));
                            bulider.setFaceLiveResult(mActivity, 9, 9);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bulider.setFaceLiveResult(mActivity, 9, 9);
                    }
                }else{
                    bulider.setFaceLiveResult(mActivity, 9, 9);
                }
            }

            @Override
            public void onFail(int i, String s) {
                SPUtils.init("cloudWalk").putString("faceFrom", fromMsg);
                bulider.setFaceLiveResult(mActivity, 9, 9);
            }

        });

    }

    /**
     * Turns a server msg into user text from the part after the first colon. "01", "02" or "0F" at
     * its start means a photo-quality problem, "9" or "Z" means attempts are used up, and "5"
     * means the identity was not found or does not match. Anything else, a msg with no colon or an
     * empty msg gives the generic failure text; for example, "err:02x" gives the photo text and
     * "err:0" the generic one.
     */
    private String setBackMsg(String msg) {
        String msgText = "认证失败";
        if (StringUtils.isEmpty(msg)) {
            return msgText;
        }
        if (msg.contains(":")) {
            String substring = msg.substring(msg.indexOf(":") + 1);
            if (substring.isEmpty()) {
                return msgText;
            }
            if (substring.charAt(0) == '0') {
                if (substring.length() > 1 && (substring.charAt(1) == '1' || substring.charAt(1) == '2' || substring.charAt(1) == 'F')) {
                    msgText = "照片可能有角度，光线过暗，脸部区域有亮斑，模糊";
                }
            } else if (substring.charAt(0) == '9' || substring.charAt(0) == 'Z') {
                msgText = "访问次数用尽";
            } else if (substring.charAt(0) == '5') {
                msgText = "身份信息不存在或不匹配";
            }
        }
        return msgText;
    }

    /**
     * Resolves the user's mid from the token, then starts certification. A "000000" reply with a
     * non-empty mid launches CertifyClient with a random transaction id and a
     * LivenessStartCallback carrying token and callBack. An empty mid or another retcode opens
     * RealNameAuthenticationActivity with fromType "identityAuth" and leaves callBack uncalled.
     * Parse errors give onFail(0, ""), and request failures give onFail(1) with a network-error
     * text.
     */
    public void setNetAuth(final Activity activity, final String token, final RequestCallBack<JSONObject> callBack) {
        new UserBlf().requestMidByToken(token, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optString("retcode").equals("000000")) {
                    String data = object.optString("data");
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        String mid = dataJson.optString("mid");
                        if (!StringUtils.isEmpty(mid)) {
                            // The transaction id comes from TextUtils.getRandomString, not from
                            // this class, and is passed both to the request and to the callback.
                            String transactionid = TextUtils.getRandomString();
                            CertifyRequest request = new CertifyRequest("00000002", "0019", transactionid,0);
                            CertifyClient client = new CertifyClient(activity, request);
                            // Inside this anonymous callback, this is the
                            // RequestCallBack<JSONObject>, not the CloudWalk instance.
                            client.start(new LivenessStartCallback(this, activity, transactionid, token, callBack));
                        } else {
                            Intent intent = new Intent(activity, RealNameAuthenticationActivity.class);
                            intent.putExtra("fromType", "identityAuth");
                            activity.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onFail(0, "");
                    }
                } else {
                    Intent intent = new Intent(activity, RealNameAuthenticationActivity.class);
                    intent.putExtra("fromType", "identityAuth");
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                callBack.onFail(1, "网络异常");
            }
        });
    }


}
