/*
 * Handles a QR scan started from Weex. qrScan prepares services and a broadcast receiver, asks for
 * camera and storage, and opens CaptureActivity. onActivityResult matches the scanned text against
 * a series of patterns and routes it to an app jump, a login request, an evaluation page, a
 * declaration, a web or Weex page, or a dialog. Flows that need identity proof set scanFrom and
 * the identity fields, then call realPersonAuthentication, which reaches startAuth to store
 * certify_token and start a live check. DefaultBroadcastReceiver receives the outcome, reads the
 * same fields to report it, and unregisters itself.
 */
package com.eldero.android.product.appproject.weexlib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.appproject.user.activity.AccreditLoginActivity;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.CryptoUtils;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.product.utils.request.NewHttpUtils;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import auth.certify.client.CertifyClient;
import auth.certify.client.model.CertifyRequest;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeNewModule extends WXModule  {

    /**
     * Set only in qrScan. onActivityResult uses whether it is non-null to choose the full dispatch
     * over plain URL opening, and a non-null value also means userBlf and scanBlf have already
     * been created.
     */
    private JSCallback mCallback;
    /**
     * Filled by ARouter injection in qrScan; every place that reads the user checks this for null
     * before calling getUserInfo.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * Subscription to the permission request made in qrScan; onActivityDestroy disposes it so a
     * late answer no longer reaches the grant handler.
     */
    private Disposable mDisposable;
    /**
     * At most one receiver is registered at a time: qrScan replaces it, and onReceive or
     * onActivityDestroy unregisters it and sets this field to null.
     */
    private DefaultBroadcastReceiver receiver;
    /**
     * Refreshed from userService in most branches and in realPersonAuthentication; where a branch
     * needs a logged-in user, null here sends it to toLogin.
     */
    private UserInfoBean userInfoBean;

    /**
     * Name and card number decrypted from forget and logout codes; realPersonAuthentication uses
     * them for every scanFrom other than declare, bill_url and jisLogin.
     */
    private String scanCardId;
    private String scanName;
    /**
     * Identity handed to requestUserCode in startAuth; chosen by realPersonAuthentication and
     * checked again in onRequestPermissionsResult after a permission prompt.
     */
    private String realName;
    private String realIdCard;
    private String realPhone;
    /**
     * Payload of a JIS code with every "JIS" removed; sent once to register the scan and again,
     * after the live check, to requestUpdate.
     */
    private String userMsg;
    /**
     * Tells onReceive which flow the live-check result belongs to: one of "declare", "bill_url",
     * "logout", "forget" or "jisLogin". realPersonAuthentication calls equals on it, so it must be
     * set before that call, as each caller does.
     */
    private String scanFrom;

    /**
     * Percent-decoded text of a declaration code, parsed into item_id, id and loginid.
     */
    private String declareData;
    /**
     * Identity returned, after decryption, by the JIS register request; realPersonAuthentication
     * uses it when scanFrom is "jisLogin".
     */
    private String cardIdPC;
    private String namePC;

    /**
     * Declaration fields read from the scanned code and posted back by setDeclare once the live
     * check ends.
     */
    private String item_id;
    private String id;
    private String loginid;

    /**
     * From a forget code; onReceive passes it to requestauthresult.
     */
    private String prove;
    /**
     * From a logout code; onReceive passes it to requestauthresultaccount.
     */
    private String vtype;
    /**
     * Starts empty. startAuth replaces it before launching the live check, and onReceive and
     * setDeclare send that value with their results.
     */
    private String certify_token = "";

    /**
     * Both helpers are created anew in each qrScan, so they are null until the first scan starts.
     */
    private UserBlf userBlf;
    private ScanBlf scanBlf;

    /**
     * Evaluation id parsed from a qrCodeType code, and the host found in the approval resources
     * for type 2 codes.
     */
    private String commentsVid;
    private String commentsUrl;

    /**
     * Receives the outcome of the live check on the local action "action.broadcast.server". As an
     * inner class it reads and writes the module's fields directly.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            // Only results whose stored faceFrom equals the tag startAuth passes to startLiveNew
            // are handled; any other broadcast is ignored and the receiver stays registered.
            String faceFrom = SPUtils.init("cloudWalk").getString("faceFrom");
            if (faceFrom.equals("JSQRHome")) {
                // A missing extra reads as 0, so only an explicit 10 takes the success path and
                // every other value is a failure. Example: result 3 with scanFrom "forget" sends
                // requestauthresult("1", ...).
                int resultCode = paramIntent.getIntExtra("result", 0);
                if (resultCode == 10) {
                    // An empty scanFrom means no flow is waiting, so nothing is sent, but the
                    // receiver is still unregistered below.
                    if (!StringUtils.isEmpty(QRCodeNewModule.this.scanFrom)) {
                        switch (QRCodeNewModule.this.scanFrom) {
                            case "declare":
                                setDeclare(true);
                                break;
                            case "bill_url":
                                // The bill page opens only after a successful check; the failure
                                // side below just shows a toast.
                                ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                        .withString("url",AppConfig.BILL_URL)
                                        .withString("title","江苏省财政电子票夹")
                                        .navigation();
                                ToastUtils.showShort("认证成功");
                                break;
                            case "logout":
                                // Reports "0" here and "1" in the failure branch, together with
                                // the vtype read from the scanned code.
                                QRCodeNewModule.this.scanBlf.requestauthresultaccount("0",QRCodeNewModule.this.vtype);
                                ToastUtils.showShort("认证成功");
                                break;
                            case "forget":
                                // Sends the prove value and the certify_token that startAuth
                                // stored for this check.
                                QRCodeNewModule.this.scanBlf.requestauthresult("0",QRCodeNewModule.this.prove,QRCodeNewModule.this.certify_token);
                                ToastUtils.showShort("认证成功");
                                break;
                            case "jisLogin":
                                // The JIS flow reports "0" on success and "-1" on failure, with
                                // the original payload.
                                QRCodeNewModule.this.scanBlf.requestUpdate(userMsg,"0",QRCodeNewModule.this.certify_token);
                                ToastUtils.showShort("认证成功");
                                break;
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(QRCodeNewModule.this.scanFrom)) {
                        switch (QRCodeNewModule.this.scanFrom) {
                            case "declare":
                                setDeclare(false);
                                break;
                            case "bill_url":
                                // The failure toast prefers the stored faceErrorMsg and falls back
                                // to a fixed failure text when it is empty.
                                ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                                break;
                            case "logout":
                                QRCodeNewModule.this.scanBlf.requestauthresultaccount("1",QRCodeNewModule.this.vtype);
                                ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                                break;
                            case "forget":
                                QRCodeNewModule.this.scanBlf.requestauthresult("1",QRCodeNewModule.this.prove,QRCodeNewModule.this.certify_token);
                                ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                                break;
                            case "jisLogin":
                                ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                                QRCodeNewModule.this.scanBlf.requestUpdate(userMsg,"-1",QRCodeNewModule.this.certify_token);
                                break;
                        }
                    }
                }
                // Unregistering after one matching result keeps a second broadcast from reporting
                // the same flow again; the next qrScan registers a fresh receiver.
                if (QRCodeNewModule.this.receiver != null) {
                    LocalBroadcastManager.getInstance(QRCodeNewModule.this.mWXSDKInstance.getContext()).unregisterReceiver(receiver);
                    QRCodeNewModule.this.receiver = null;
                }
            }
        }
    }

    /**
     * Entry point from Weex. Services and the receiver are set up before the scanner opens,
     * because the scan result and the later live-check broadcast both depend on them.
     */
    @JSMethod
    public void qrScan(final JSCallback callback) {
        // Runs the injector that fills userService; the business helpers below are recreated on
        // every scan.
        ARouter.getInstance().inject(this);
        userBlf = new UserBlf();
        scanBlf = new ScanBlf();
        // a receiver left from an earlier scan would otherwise stay registered
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
        }
        receiver = new DefaultBroadcastReceiver();
        // Listens on the action the live-check outcome arrives on; LocalBroadcastManager delivers
        // only broadcasts sent within this app.
        IntentFilter filter = new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).registerReceiver(receiver, filter);
        mCallback = callback;
        // The Weex context is cast to Activity because both RxPermissions and
        // startActivityForResult need one; the lambda keeps it for the later grant.
        final Activity act = (Activity) mWXSDKInstance.getContext();
        // RxPermissions emits one combined boolean for several permissions, so a single refusal of
        // camera or storage shows the refusal toast and the scanner does not open.
        mDisposable = new RxPermissions(act).request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
            if (granted) {
                intentQRCode(act);
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
            }
        });
    }

    /**
     * Releases what qrScan acquired: the pending permission subscription and the registered
     * receiver.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    //跳转扫码页面
    private void intentQRCode(Activity act){
        // Request code 1 starts the scanner; onActivityResult does not look at the code and treats
        // any RESULT_OK carrying SCAN_RESULT as a scan.
        Intent intent = new Intent(act,CaptureActivity.class);
        act.startActivityForResult(intent,1);
    }

    /**
     * Dispatches the scanned text by pattern. Branches are tried in order and the first match
     * wins, so a code containing "JIS", "zfsoft" or "sourceid" never reaches the plain web-address
     * branch even when it starts with http.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("SCAN_RESULT");
            // An empty or missing SCAN_RESULT is shown as a cancellation.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showShort("已取消");
            } else {
                // A non-null mCallback means qrScan ran, so scanBlf and userBlf exist for the
                // branches below; without it only links are opened.
                if (mCallback != null ) {
                    if (content.contains("gttootherapp")) {
                        // The marker is 12 characters long, so +13 also skips the one character
                        // after it. Example: "...gttootherapp={"appname":...}" yields the text
                        // starting at the brace.
                        String dataString = content.substring(content.indexOf("gttootherapp")+13);
                        try {
                            JSONObject json = new JSONObject(dataString);
                            // Missing keys become empty strings, so goToApp receives three
                            // non-null values.
                            String appname = json.optString("appname","");
                            String pu = json.optString("packageName","");
                            String droidurl = json.optString("androidurl","");
                            GoTOOtherApp.goToApp((Activity) mWXSDKInstance.getContext() ,appname,pu,droidurl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (content.contains("JIS")) {
                        if(userService!=null){
                            // The user is fetched here, but this flow does not require a login;
                            // the identity comes from the register response instead.
                            userInfoBean = userService.getUserInfo();
                        }
                        // scanFrom is set before the request so that realPersonAuthentication,
                        // reached from the callback, picks the jisLogin identity.
                        scanFrom = "jisLogin";
                        // Every occurrence is removed, not just a prefix. Example: "JISabc"
                        // becomes "abc".
                        userMsg = content.replace("JIS","");
                        if (!StringUtils.isEmpty(userMsg)) {
                            scanBlf.requestRegister(userMsg, new RequestCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    try {
                                        // Only a "000000" retcode with non-empty data continues;
                                        // the data is decrypted with the literal key before
                                        // parsing, and any decryption or parse error is printed
                                        // and ends the flow.
                                        if (response.optString("retcode", "").equals("000000") &&
                                                !StringUtils.isEmpty(response.optString("data", ""))) {
                                            String data = CryptoUtils.decrypt("YOUR_16_BYTE_KEY", response.optString("data", ""));
                                            JSONObject object = new JSONObject(data);
                                            cardIdPC = object.optString("papersNumber", "");
                                            namePC = object.optString("name", "");
                                            // Both identity values are required;
                                            // realPersonAuthentication reads them through cardIdPC
                                            // and namePC.
                                            if (!StringUtils.isEmpty(cardIdPC) && !StringUtils.isEmpty(namePC)) {
                                                realPersonAuthentication();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A failed register request ends the flow without a message.
                                @Override
                                public void onFail(int code, String msg) {

                                }
                            });
                        }
                    } else if(content.contains("\"prove\"")) {
                        try {
                            // A forget code is JSON with a top-level prove and a params value
                            // holding the encrypted name and papersnumber. optString returns
                            // params as JSON text whether it is stored as a string or as a nested
                            // object, so either form parses.
                            JSONObject obj = new JSONObject(content);
                            prove = obj.optString("prove");
                            String params = obj.optString("params");
                            JSONObject paramsobj = new JSONObject(params);
                            String name = paramsobj.optString("name");
                            String papersnumber = paramsobj.optString("papersnumber");
                            if(name!=null){
                                // Both values are decrypted with AppConfig.PCKEY;
                                // realPersonAuthentication uses them because scanFrom becomes
                                // "forget".
                                scanName = AesUtil.decrypt(name, AppConfig.PCKEY);
                            }
                            if(papersnumber!=null){
                                scanCardId = AesUtil.decrypt(papersnumber, AppConfig.PCKEY);
                            }
                            scanFrom = "forget";
                            // The live check starts only when both decrypted values are non-empty;
                            // otherwise the scan ends with no message.
                            if (!StringUtils.isEmpty(scanName) && !StringUtils.isEmpty(scanCardId)) {
                                realPersonAuthentication();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (content.contains("\"vtype\"")) {
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        // Unlike forget, this flow needs a logged-in user, because the scanned
                        // card number must match the account's own.
                        if (userInfoBean != null) {
                            try {
                                JSONObject obj = new JSONObject(content);
                                vtype = obj.optString("vtype");
                                String params = obj.optString("params");
                                JSONObject paramsobj = new JSONObject(params);
                                String name = paramsobj.optString("name");
                                String papersnumber = paramsobj.optString("papersnumber");
                                if (name != null) {
                                    scanName = AesUtil.decrypt(name, AppConfig.PCKEY);
                                }
                                if (papersnumber != null) {
                                    scanCardId = AesUtil.decrypt(papersnumber, AppConfig.PCKEY);
                                }
                                scanFrom = "logout";
                                if (!StringUtils.isEmpty(scanName) && !StringUtils.isEmpty(scanCardId)) {
                                    // A card number different from the logged-in user's shows a
                                    // mismatch dialog instead of starting the check.
                                    if (scanCardId.equals(userInfoBean.getCardid())) {
                                        realPersonAuthentication();
                                    } else {
                                        new JmDialog.Builder(mWXSDKInstance.getContext()).setTitle("提示").setMessage("登录账号不匹配，请保持登录账号一致")
                                                .setPositiveButton("我知道了", ((dialog, which, value) -> {
                                                })).create().show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            toLogin();
                        }
                    } else if(content.contains("zzapp.gsxt.gov.cn")) {
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        if (userInfoBean != null) {
                            // Fetches a ticket for the user's token. The activity opens on any
                            // successful response, with an empty ticket when retcode is not
                            // "000000" or data does not parse.
                            new UserBlf().requestpiaoju(userInfoBean.getToken(), new RequestCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    String ticket = "";
                                    try {
                                        if (object.optString("retcode").equals("000000")) {
                                            String data = object.optString("data");
                                            JSONObject dataobj = new JSONObject(data);
                                            ticket = dataobj.optString("ticket","");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Passes the whole scanned text along with the ticket and the
                                    // user.
                                    JSDzzzActivity.start((Activity) mWXSDKInstance.getContext(), "", ticket, content, "电子营业执照", "ebl", userInfoBean);
                                }
                                @Override
                                public void onFail(int code, String msg) {
                                }
                            });
                        } else {
                            toLogin();
                        }
                    } else if (content.contains("qrCodeType")) {
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        if (userInfoBean != null) {
                            // Users whose isauthuser is "0" are sent to
                            // RealNameAuthenticationActivity and no evaluation link opens.
                            if (userInfoBean.getIsauthuser().equals("0")) {
                                mWXSDKInstance.getContext().startActivity(
                                        new Intent(mWXSDKInstance.getContext(), RealNameAuthenticationActivity.class));
                            } else {
                                // Example: "x?id=ABC&qrCodeType=2" splits into "x?" and
                                // "ABC&qrCodeType=2"; commentsVid becomes "ABC" and qrCodeType
                                // becomes "2", the text after the first "=" of that second part.
                                String[] ssParts = content.split("id=");
                                // Codes without "id=" or without an "=" after it are dropped
                                // without a message.
                                if (ssParts.length < 2 || ssParts[1].split("=").length < 2) return;
                                String ss = ssParts[1];
                                commentsVid = ss.split("&")[0];
                                String qrCodeType = ss.split("=")[1];
                                String uerToken = userInfoBean.getToken();
                                // Type 1 builds the link from AppConfig.doevaluaturl directly,
                                // type 2 first fetches the host from the approval resources, and
                                // any other type does nothing.
                                if ("1".equals(qrCodeType)) {
                                    String url_1 = "";
                                    StringBuilder stringBuilder_1 = new StringBuilder();
                                    stringBuilder_1.append(AppConfig.doevaluaturl).append(commentsVid).append("&token=")
                                            .append(uerToken).append("&callerSide=3");
                                    url_1 = stringBuilder_1.toString();
                                    // Opens the evaluation page with the evaluation id, the user's
                                    // token and callerSide=3.
                                    ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", url_1).navigation();
                                } else if ("2".equals(qrCodeType)) {
                                    scanBlf.requestApprovalResource(new RequestCallBack<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject object) {
                                            // An empty list, which is also what parseApproval
                                            // returns when the response has no resource array,
                                            // ends the flow.
                                            List<ApprovalResourceEntity> list = parseApproval(object);
                                            if (list == null || list.size() == 0) {
                                                return;
                                            }
                                            for (int i = 0; i< list.size(); i++){
                                                // If several resources carry this name, the last one
                                                // wins.
                                                if(list.get(i).getResourcename().equals("好差评地址")){
                                                    commentsUrl = list.get(i).getSpec();
                                                }
                                            }
                                            if(!StringUtils.isEmpty(commentsUrl)){
                                                StringBuilder stringBuilder = new StringBuilder();
                                                stringBuilder.append("https://").append(commentsUrl)
                                                        .append("/evaluate/evaluate.html?id=").append(commentsVid)
                                                        .append("&token=").append(userInfoBean.getToken()).append("&callerSide=3")
                                                        .append("&apsSource=1");
                                                String url = stringBuilder.toString();
                                                ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url",url).navigation();
                                            }
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {
                                        }
                                    });
                                }
                            }
                        } else {
                            toLogin();
                        }
                    } else if (content.contains("isHome=1")) {
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        if (userInfoBean != null) {
                            // Same rule as the qrCodeType branch: users whose isauthuser is "0" go
                            // to RealNameAuthenticationActivity first.
                            if (userInfoBean.getIsauthuser().equals("0")) {
                                mWXSDKInstance.getContext().startActivity(
                                        new Intent(mWXSDKInstance.getContext(), RealNameAuthenticationActivity.class));
                            } else {
                                String hcpurl =  AppConfig.hcpurl;
                                ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", hcpurl).navigation();
                            }
                        } else {
                            toLogin();
                        }
                    } else if(content.startsWith("jislogin:")) {
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        if (userInfoBean != null) {
                            // substring(9) drops the 9-character "jislogin:" prefix. Example:
                            // "jislogin:abc" passes "abc".
                            AccreditLoginActivity.intentAcivity((Activity) mWXSDKInstance.getContext(), content.substring(9));
                        } else {
                            toLogin();
                        }
                    } else if(content.startsWith("QRlogin://")) {
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        if (userInfoBean != null) {
                            String[] strData = content.split("&");
                            // Fewer than three parts, or a part without a value, drops the code
                            // without a message.
                            if (strData.length < 3 || strData[0].split("=").length < 2
                                    || strData[1].split("=").length < 2 || strData[2].split("=").length < 2) return;
                            String UniqueID = strData[0].split("=")[1];
                            String AppMac = strData[1].split("=")[1];
                            String DeviceID = strData[2].split("=")[1];
                            userBlf.requestpiaoju(userInfoBean.getToken(), new RequestCallBack<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    String ticket = "";
                                    try {
                                        if (object.optString("retcode").equals("000000")) {
                                            String data = object.optString("data");
                                            JSONObject dataobj = new JSONObject(data);
                                            ticket = dataobj.optString("ticket","");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The three values captured above are sent with the fetched
                                    // ticket, which stays empty if the ticket response did not
                                    // parse.
                                    scanBlf.requestYtjLogin(UniqueID, AppMac, DeviceID, ticket);
                                }
                                @Override
                                public void onFail(int code, String msg) {

                                }
                            });
                        } else {
                            toLogin();
                        }
                    } else if (content.contains("zfsoft")){
                        // Splits on every colon and reads parts by position.
                        String[] strData = content.split(":");
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        if (userInfoBean != null) {
                            if(userInfoBean.getIsauthuser().equals("0")){
                                ToastUtils.showShort("该用户未实名，请实名认证");
                            }else if(strData.length == 5 && !StringUtils.isEmpty(strData[2])) {
                                scanBlf.requestQrscanLogin(strData[1] + ":" + strData[2], strData[3], userInfoBean.getName(), userInfoBean.getCardid());
                            } else if (strData.length >= 4) {
                                scanBlf.requestQrscanLogin(strData[1] + ":80", strData[3], userInfoBean.getName(), userInfoBean.getCardid());
                            }
                        } else {
                            toLogin();
                        }
                    } else if (content.contains("GspPortalWebApi")) {
                        if (userService != null) {
                            userInfoBean = userService.getUserInfo();
                        }
                        if (userInfoBean != null) {
                            if (userInfoBean.getIsauthuser().equals("0")) {
                                ToastUtils.showShort("该用户未实名，请实名认证");
                            } else {
                                // The whole scanned text is forwarded with the user's name and
                                // card number.
                                scanBlf.requestCZYTJLogin(content, userInfoBean.getName(), userInfoBean.getCardid());
                            }
                        } else {
                            toLogin();
                        }
                    } else if (content.contains("sourceid")) {
                        scanFrom = "declare";
                        // Uri.decode undoes percent-encoding before parsing, so "%22" becomes a
                        // quote.
                        declareData = Uri.decode(content);
                        try {
                            JSONObject obj = new JSONObject(declareData);
                            item_id = obj.optString("item_id","");
                            id = obj.optString("id","");
                            loginid = obj.optString("loginid","");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A code that is not valid JSON ends the flow before any user lookup.
                            return;
                        }
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        if (userInfoBean != null) {
                            // The code's loginid must equal the logged-in user's login name;
                            // otherwise a mismatch dialog is shown and no check starts.
                            if (loginid.equals(userInfoBean.getLoginname())) {
                                realPersonAuthentication();
                            } else {
                                new JmDialog.Builder(mWXSDKInstance.getContext()).setTitle("提示").setMessage("登录账号不匹配，请保持登录账号一致")
                                        .setPositiveButton("我知道了", ((dialog, which, value) -> {
                                        })).create().show();
                            }
                        } else {
                            toLogin();
                        }
                    } else if (content.startsWith("http://")||content.startsWith("https://")) {
                        if(userService!=null){
                            userInfoBean = userService.getUserInfo();
                        }
                        // A link containing AppConfig.BILL_URL needs a verified user and a live
                        // check; on success onReceive opens the bill page.
                        if(content.contains(AppConfig.BILL_URL)){
                            if (userInfoBean != null) {
                                if(userInfoBean.getIsauthuser().equals("0")){
                                    ToastUtils.showShort("该用户未实名，请实名认证");
                                }else {
                                    scanFrom = "bill_url";
                                    // scanFrom is set just before the call, so the identity used
                                    // comes from the logged-in user.
                                    realPersonAuthentication();
                                }
                            } else {
                                toLogin();
                            }
                        } else {
                            // Only links on AppConfig.GATEWAY that end in .js or .wx open as Weex
                            // pages; everything else opens in the web view.
                            if ((content.endsWith(".js")||content.endsWith(".wx")) && content.startsWith(AppConfig.GATEWAY)) {
                                ARouter.getInstance().build("/weex/WXPageActivity").withString("url",content).navigation();
                            } else {
                                ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", content).navigation();
                            }
                        }
                    } else if(content.contains("siteId") && content.contains("colId")) {
                        try {
                            JSONObject object = new JSONObject(content);
                            String siteId = object.optString("siteId");
                            String colId = object.optString("colId");
                            StringBuilder stringBuilder = new StringBuilder();
                            // The page URL is the stored weexOffline prefix plus the common
                            // template path, with siteId and colId appended as they are.
                            stringBuilder.append(SPUtils.init().getString("weexOffline")).append("views/product_common_template/layout.js")
                                    .append("?siteId=").append(siteId).append("&colId=").append(colId);
                            String url = stringBuilder.toString();
                            ARouter.getInstance().build("/weex/WXPageActivity").withString("url",url).navigation();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else  {
                        // Any other text is shown unchanged in a dialog with a single confirm
                        // button.
                        new JmDialog.Builder(mWXSDKInstance.getContext()).setTitle("提示").setMessage(content)
                                .setPositiveButton("确认", ((dialog, which, value) -> { })).create().show();
                    }
                } else if (mWXSDKInstance.getContext() != null) {
                    // Without a callback the scan is treated as a link; contains is tested here
                    // rather than endsWith, so .js or .wx anywhere in a gateway link opens a Weex
                    // page.
                    if ((content.contains(".js") || content.contains(".wx")) && content.startsWith(AppConfig.GATEWAY)) {
                        ARouter.getInstance().build("/weex/WXPageActivity").withString("url", content).navigation();
                    } else {
                        ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", content).navigation();
                    }
                }
            }
        }
    }

    /**
     * Opens the Weex login page with a login title and its bar hidden; the scan is not resumed
     * after login.
     */
    private void toLogin() {
        String loginPath = "https://portal.example/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js";
        ARouter.getInstance().build("/weex/WXPageActivity").withString("url",loginPath).withString("title", "登录").withBoolean("hidebar",true).navigation();
    }
    //申报
    @SuppressLint("SimpleDateFormat")
    private void setDeclare(boolean isSuccess) {
        // auth_date is the device's local time formatted as yyyy-MM-dd HH:mm:ss.
        String startDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(System.currentTimeMillis()));
        // The body is assembled as text; JSONObject.quote adds the quotes and escaping for the
        // three ids. is_auth is "1" after a successful check and "2" after a failed one. Example:
        // id 7, item_id A, loginid u, success gives
        // ..."id":"7","item_id":"A","loginid":"u","auth_date":"...","is_auth":"1"}}.
        String sbJson = "{\"token\":\"WEBSERVICE_TOKEN_PLACEHOLDER\",\"params\":{\"id\":" + JSONObject.quote(id) +
                ",\"item_id\":" + JSONObject.quote(item_id) + ",\"loginid\":" + JSONObject.quote(loginid)
                + ",\"auth_date\":\"" + startDate + "\",\"is_auth\":\"";
        if(isSuccess){
            sbJson += "1\"}}";
        } else {
            sbJson += "2\"}}";
        }

        // Sent with the certify_token stored by startAuth for the check being reported.
        NewHttpUtils.jpaasPost("smyw", "userprojectauthinfo").upForms(sbJson)
                .execute(certify_token, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The outcome comes from custom.code: "1" shows custom.text or a
                            // success default, anything else custom.text or a failure default. A
                            // body without custom throws inside the try and shows the failure
                            // toast.
                            JSONObject customobj = jsonObject.optJSONObject("custom");
                            String code = customobj.optString("code","");
                            if(code.equals("1")){
                                ToastUtils.showShort(customobj.optString("text","认证成功"));
                            } else {
                                ToastUtils.showShort(customobj.optString("text","认证失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("认证失败");
                        }
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showShort("认证失败");
                    }
                });

    }

    /**
     * Checks that the user behind token has a mid, then runs a certification with a random string.
     * Its result goes to requestCertifyToken, and TokenCheckCallBack compares the returned token
     * with this one before getticket runs. A missing mid or a non-"000000" retcode opens
     * RealNameAuthenticationActivity with fromType identityAuth.
     */
    private void setNetAuth(String token, String msg) {
        new UserBlf().requestMidByToken(token, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optString("retcode").equals("000000")) {
                    String data = object.optString("data");
                    try {
                        // A data field that is not JSON is only printed and nothing opens.
                        if (!StringUtils.isEmpty(new JSONObject(data).optString("mid"))) {
                            // The same random string goes into the CertifyRequest and the token
                            // request, and TokenCheckCallBack passes it on to getticket as bizSep.
                            String randomString = TextUtils.getRandomString();
                            CertifyRequest request = new CertifyRequest("00000002", "0019", randomString, 1);
                            CertifyClient client = new CertifyClient((Activity) mWXSDKInstance.getContext(), request);
                            // the certification result is checked against the logged-in token
                            client.start(result -> new UserBlf().requestCertifyToken(result.info.serialNo,
                                    randomString, new TokenCheckCallBack(QRCodeNewModule.this, token, result, randomString, msg)));
                        } else {
                            Intent intent = new Intent((Activity) mWXSDKInstance.getContext(),
                                    RealNameAuthenticationActivity.class);
                            intent.putExtra("fromType", "identityAuth");
                            mWXSDKInstance.getContext().startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent((Activity) mWXSDKInstance.getContext(),
                            RealNameAuthenticationActivity.class);
                    intent.putExtra("fromType", "identityAuth");
                    mWXSDKInstance.getContext().startActivity(intent);
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    //实名认证
    public void realPersonAuthentication() {
        // The identity source depends on scanFrom: declare and bill_url use the logged-in user,
        // jisLogin the values from the register response, and forget and logout the values
        // decrypted from the code. The first two need userInfoBean to be non-null, which their
        // call sites check.
        if(userService!=null){
            userInfoBean = userService.getUserInfo();
        }
        if (scanFrom.equals("declare") || scanFrom.equals("bill_url")) {
            realName = userInfoBean.getName();
            realIdCard = userInfoBean.getCardid();
        } else if(scanFrom.equals("jisLogin")){
            realName = namePC;
            realIdCard = cardIdPC;
        }else {
            realName = scanName;
            realIdCard = scanCardId;
        }
        // Below Android 6 permissions are granted at install, so the check starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = null;
            // Collects only the missing permissions. If none are missing the check starts now;
            // otherwise the request uses code 0 and onRequestPermissionsResult continues the flow.
            if (mWXSDKInstance.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (mWXSDKInstance.getContext().checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList<>();
                }
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions == null) {
                startAuth();
            } else {
                String[] permissionsarray = new String[permissions.size()];
                permissions.toArray(permissionsarray);
                ((Activity) mWXSDKInstance.getContext()).requestPermissions(
                        permissionsarray, 0);
            }
        } else {
            startAuth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // An empty result array counts as refused; otherwise every entry must be
            // PERMISSION_GRANTED.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                // realName and realIdCard were set by realPersonAuthentication before it asked, so
                // the check resumes with the same identity.
                if (!StringUtils.isEmpty(realName) && !StringUtils.isEmpty(realIdCard)) {
                    startAuth();
                }
            } else {
                Toast.makeText(mWXSDKInstance.getContext(), R.string.txt_error_permission,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startAuth() {
        // Asks the server for a certify_token for this identity. A failed request, a non-"000000"
        // retcode, or an empty or unparsable data field ends the flow without a message.
        scanBlf.requestUserCode(realName, realIdCard, "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                String code = object.optString("retcode");
                String msg = object.optString("msg");
                if("000000".equals(code)){
                    String dataResult = object.optString("data");
                    if(StringUtils.isEmpty(dataResult)){
                        return;
                    }
                    try {
                        JSONObject jsonobject = new JSONObject(dataResult);
                        // Kept in a field because onReceive and setDeclare send it later, after
                        // the live check reports back.
                        certify_token = jsonobject.optString("certify_token");
                        CloudWalk.getInstance().
                                startLiveNew((Activity) mWXSDKInstance.getContext(), "smyw", certify_token, "1", "JSQRHome");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Maps each element of the resource array to an ApprovalResourceEntity, with missing fields as
     * empty strings. Errors are caught, so the caller always gets a list: empty when resource is
     * absent, and holding only the entries read so far if a later element is not an object.
     */
    public List<ApprovalResourceEntity> parseApproval(JSONObject object){
        List<ApprovalResourceEntity> approvalResourceEntities = new ArrayList<>();
        try {
            JSONArray jsonArray = object.optJSONArray("resource");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ob = jsonArray.getJSONObject(i);
                ApprovalResourceEntity resourceEntity = new ApprovalResourceEntity();
                resourceEntity.setResourcetype(ob.optString("resourcetype", ""));
                resourceEntity.setCateimgurl(ob.optString("cateimgurl", ""));
                resourceEntity.setResourcename(ob.optString("resourcename", ""));
                resourceEntity.setResourceid(ob.optString("resourceid", ""));
                resourceEntity.setSpec(ob.optString("spec", ""));
                approvalResourceEntities.add(resourceEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return approvalResourceEntities;
    }

    /**
     * Called by TokenCheckCallBack once the tokens match. Exchanges pic and the certification
     * details for a ticketsfz, then opens AppConfig.ticketewm with msg and that value appended as
     * they are. Example: msg m1 and ticketsfz t1 give ticketewm + "?ticketewm=m1&ticketsfz=t1". A
     * missing ticketsfz yields an empty parameter, and a failed request opens nothing.
     */
    final void getticket(String serialNo, String bizName, String bizSep, String pic, String msg) {
        UserBlf userBlf = new UserBlf();
        userBlf.requestTicketSFZ(pic, serialNo, bizName, bizSep, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String url =  AppConfig.ticketewm+"?ticketewm="+msg+"&ticketsfz="+result.optString("ticketsfz","");
                ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", url).navigation();

            }
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
