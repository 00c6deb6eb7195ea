/*
 * Hosts the app's home screen and routes every QR scan result, push jump and face-liveness
 * outcome. initData loads the home fragment into the main_fram container through ARouter and
 * subscribes to RxBus events, and initView registers a local broadcast receiver. onActivityResult
 * sorts scanner output by request code and content into login, real-name, declaration, evaluation
 * or web-page flows. Flows that need a liveness check set scanFrom and identity fields, then call
 * realPersonAuthentication, which stores certify_token and starts the CloudWalk SDK. When the SDK
 * broadcasts its result, DefaultBroadcastReceiver reads scanFrom to decide which server call or
 * page follows, so these fields must be set before liveness starts.
 */
package com.eldero.android.product.appproject.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.AppUtils;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.main.MainPresenter;
import com.eldero.android.product.R;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.appproject.user.activity.AccreditLoginActivity;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.appproject.weexlib.ApprovalResourceEntity;
import com.eldero.android.product.appproject.weexlib.GoTOOtherApp;
import com.eldero.android.product.appproject.weexlib.ScanBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityMainBinding;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.product.utils.CryptoUtils;
import com.eldero.android.product.utils.request.NewHttpUtils;
import com.eldero.android.service.AttachSideService;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.listeners.ClipboardLinkTask;
import app.listeners.MainDefaultPositiveListener;
import app.listeners.MainEmptyPositiveListener;
import app.listeners.MainFinishEventListener;
import app.listeners.MainIdCardListener;
import app.listeners.MainNoOpPositiveListener;
import app.listeners.MainQrListener;
import app.listeners.MainSideServiceClickListener;

import cn.jzvd.Jzvd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * ARouter opens this activity under this path; the offlineMsg and url fields below are read as
 * route extras by initData.
 */
@Route(path = "/product/main/MainActivity")
public class MainActivity extends BaseActivity<MainPresenter, ActivityMainBinding> {
    public static final int DEFAULT_CODE = 0;
    /**
     * The fragment currently placed in main_fram. initData sets it, and request code 7 replaces
     * it; results for unhandled request codes are forwarded to it.
     */
    private Fragment fragment;
    /**
     * id, item_id and loginid come from a declaration QR and are sent later by setDeclare.
     * realName and realIdCard are the identity that realPersonAuthentication chose for the last
     * liveness run.
     */
    private String id, item_id, loginid, realIdCard, realName;
    /**
     * Name and ID number decrypted from the PC-login register response; realPersonAuthentication
     * uses them when scanFrom is "jisLogin".
     */
    private String cardIdPC, namePC;
    private UserBlf userBlf;
    private ScanBlf scanBlf;
    private DefaultBroadcastReceiver receiver;
    /**
     * Set from the requestUserCode response before liveness starts, then reused by the receiver
     * and setDeclare for the server calls that report the result. Starts empty.
     */
    private String certify_token = ""; //认证信息
    /**
     * scanFrom names the flow waiting on liveness ("logout", "declare", "jisLogin", "forget" or
     * "bill_url") and picks both the identity source and the follow-up after the broadcast. vtype,
     * userMsg and prove carry per-flow data from the scanned code to the result calls.
     */
    private String scanFrom, scanName, scanCardId, vtype, userMsg, prove;
    private UserInfoBean userInfoBean;
    /**
     * commentsVid and commentsUrl are fields because the async approval-resource callback in
     * qrcodeComments reads them. commentsUrl is not cleared between scans.
     */
    private String declareData, commentsVid, commentsUrl;
    /**
     * Holds only the incomplete-ID dialog, so the "mineAuth" handler can avoid opening a second
     * copy while one is showing.
     */
    private JmDialog mDialog;
    /**
     * Subscription of the shortcut permission request, disposed in onDestroy.
     */
    private Disposable mDisposable;
    @Autowired(name = "/main/AttachSideOnClick")
    public AttachSideService attachSideService;
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * When true, initData treats the launch as coming from a push message and navigates onward
     * right after loading the home fragment.
     */
    @Autowired
    public boolean offlineMsg = false;
    /**
     * Target page for a push launch; an empty value means the message list is opened instead.
     */
    @Autowired
    public String url = "";

    @Override
    public void setPresenter() {

    }

    /* 处理广播消息 */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        /**
         * Private, so only the enclosing activity creates it; initView builds one instance and
         * registers it.
         */
        private DefaultBroadcastReceiver() {
        }

        /**
         * Handles the liveness result only when the "faceFrom" entry in the "cloudWalk"
         * preferences equals "JSHome", the same tag realPersonAuthentication passes to
         * startLiveNew. Any other stored tag leaves the broadcast unhandled.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SPUtils.init("cloudWalk").getString("faceFrom").equals("JSHome")) {
                // The default 0 means a broadcast without a "result" extra is treated as a
                // failure.
                int result = intent.getIntExtra("result", 0);//返回值为 10 代表认证通过，否则都是失败
                if (result == 10) {
                    // With no scanFrom, nothing follows a passed check, because no flow is
                    // waiting.
                    if (!StringUtils.isEmpty(scanFrom)) {
                        switch (scanFrom) {
                            case "logout":
                                // On a pass, logout, jisLogin and forget report "0" to the server.
                                // Declarations submit is_auth "1" through setDeclare, and bill_url
                                // opens the bill page only now, after the check.
                                scanBlf.requestauthresultaccount("0", vtype);
                                ToastUtils.showShort("认证成功");
                                break;
                            case "declare":
                                setDeclare(true);
                                break;
                            case "jisLogin":
                                // Sends the PC-login payload captured in qrcodePCLogin together
                                // with the token of this liveness run.
                                scanBlf.requestUpdate(userMsg, "0", certify_token);
                                ToastUtils.showShort("认证成功");
                                break;
                            case "forget":
                                scanBlf.requestauthresult("0", prove, certify_token);
                                ToastUtils.showShort("认证成功");
                                break;
                            case "bill_url":
                                ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                        .withString("url", AppConfig.BILL_URL)
                                        .withString("title", "示例电子票夹")
                                        .navigation();
                                ToastUtils.showShort("认证成功");
                                break;
                        }
                    }
                } else {
                    // On a failure, toasts use the SDK's stored "faceErrorMsg" when it is
                    // non-empty and fall back to the generic failure text otherwise.
                    if (!StringUtils.isEmpty(scanFrom)) {
                        String content = "认证失败";
                        switch (scanFrom) {
                            case "logout":
                                // Failure codes differ by flow: logout and forget send "1",
                                // jisLogin sends "-1", declarations submit is_auth "2", and
                                // bill_url only shows a toast without any server call.
                                scanBlf.requestauthresultaccount("1", vtype);
                                ToastUtils.showShort(!StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg"))
                                        ? SPUtils.init("cloudWalk").getString("faceErrorMsg") : content);
                                break;
                            case "declare":
                                setDeclare(false);
                                break;
                            case "jisLogin":
                                ToastUtils.showShort(!StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg"))
                                        ? SPUtils.init("cloudWalk").getString("faceErrorMsg") : content);
                                scanBlf.requestUpdate(userMsg, "-1", certify_token);
                                break;
                            case "forget":
                                scanBlf.requestauthresult("1", prove, certify_token);
                                ToastUtils.showShort(!StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg"))
                                        ? SPUtils.init("cloudWalk").getString("faceErrorMsg") : content);
                                break;
                            case "bill_url":
                                ToastUtils.showShort(!StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg"))
                                        ? SPUtils.init("cloudWalk").getString("faceErrorMsg") : content);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public ActivityMainBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityMainBinding.inflate(layoutInflater);
    }

    /**
     * 剪切板处理
     */
    private void clipBoard() {
        // Runs ClipboardLinkTask one second later on the looper of the calling thread. It is
        // called from initView and again on each "ACROSSAPP" event.
        new Handler().postDelayed(new ClipboardLinkTask(this), 1000);
    }

    /**
     * Prompts the user to complete identity data only when the "isNeedChange" preference is true,
     * a user is logged in and that user's usertype is 1. User info is refreshed first, so a login
     * that happened since the last check counts.
     */
    private void completeIDCard() {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (SPUtils.init().getBoolean("isNeedChange", false) && null != userInfoBean && userInfoBean.getUsertype() == 1) {
            // Kept in mDialog so later "mineAuth" events can see whether this prompt is already on
            // screen.
            mDialog = new JmDialog
                    .Builder(MainActivity.this)
                    .setTitle("提示")
                    .setMessage("您的身份信息不完整，请前往完善")
                    .setPositiveButton("立即前往", new MainIdCardListener(this))
                    .create(false);
            mDialog.show();
        }
    }

    @Override
    public void initView() {
        BarUtils.hideStatusBar(this, true);
        // The debug button gets its listener in every build but is made visible only when AppUtils
        // reports a debug build.
        binding.asBtnDebug.setOnClickListener(new MainSideServiceClickListener(this));
        if (AppUtils.isDebug()) {
            binding.asBtnDebug.setVisibility(View.VISIBLE);
        }
        // These helpers and the receiver are created before any scan result or liveness broadcast
        // can arrive; the handlers below use them without null checks.
        userBlf = new UserBlf();
        scanBlf = new ScanBlf();
        receiver = new DefaultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("action.broadcast.server");
        // Registered only with the in-process LocalBroadcastManager for "action.broadcast.server";
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (!StringUtils.isEmpty(from)) {
                // A launch whose "from" extra is "shortcut" asks for camera and storage permission
                // first; MainQrListener receives the grant result.
                if (from.equals("shortcut")) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    mDisposable = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new MainQrListener(this));
                }
            }
        }
        completeIDCard();
        clipBoard();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // The home fragment receives the same push extras, so it can also react to an
        // offline-message launch.
        fragment = (Fragment) ARouter.getInstance().build("/channel/HomeCenterFragment")
                .withBoolean("offlineMsg", offlineMsg)
                .withString("url", url)
                .navigation();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.main_fram, fragment);
        transaction.commit();
        // Every RxBus subscription here is bound to the activity lifecycle, so the handlers stop
        // receiving events when the activity ends.
        RxBus.getInstace().toObservable("authorized")
                .compose(this.bindToLifecycle())
                .subscribe(new MainFinishEventListener(this));
        // Rechecks identity completeness when no prompt exists or the previous one was dismissed;
        // while the prompt is showing the event is ignored, so dialogs never stack.
        RxBus.getInstace().toObservable("mineAuth")
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    if (mDialog != null) {
                        if (!mDialog.isShowing()) {
                            completeIDCard();
                        }
                    } else {
                        completeIDCard();
                    }
                });
        // 跨应用消息，重新处理剪切板
        RxBus.getInstace().toObservable("ACROSSAPP")
                .compose(bindToLifecycle())
                .subscribe(o -> clipBoard());
        // Push launch: an empty url opens the message list, and any other value opens that address
        // in the web view.
        if (offlineMsg) { // 推送跳转
            if (StringUtils.isEmpty(url)) {
                ARouter.getInstance().build("/message/MessageActivity").navigation();
            } else {
                ARouter.getInstance().build("/jssdk/WebviewActivity")
                        .withString("url", url)
                        .navigation();
            }
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code: 7 rebuilds the home fragment, 9 opens a scanned page, and
        // 101 runs the full scan classifier. Every other code goes to the current fragment. For 7,
        // 9 and 101, a result other than RESULT_OK is dropped silently.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // Rebuilt without the offlineMsg and url extras, so a push target is not opened again.
            fragment = (Fragment) ARouter.getInstance().build("/channel/HomeCenterFragment").navigation();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.main_fram, fragment);
            transaction.commit();
        } else if (requestCode == 9) {
            if (resultCode != RESULT_OK) {
                return;
            }
            String scan_result = data.getStringExtra("SCAN_RESULT");   //扫描结果
            if (TextUtils.isEmpty(scan_result)) {
                ToastUtils.showShort("已取消");
            } else {
                // Any result containing ".js" or ".wx" anywhere opens as a weex page, and
                // everything else opens in the web view.
                if (scan_result.contains(".js") || scan_result.contains(".wx")) {    //weex页面自己的逻辑处理
                    ARouter.getInstance().build("/weex/WXPageActivity")
                            .withString("url", scan_result)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/jssdk/WebviewActivity")
                            .withString("url", scan_result)
                            .navigation();
                }
            }
        } else if (requestCode == 101) {
            // For 101 the checks run top to bottom and the first match wins. For example, an https
            // link that contains "JIS" goes to qrcodePCLogin, not the web view. A new code format
            // must therefore sit above any broader check that would also match it.
            if (resultCode != RESULT_OK) {
                return;
            }
            String scan_result = data.getStringExtra("SCAN_RESULT");   //扫描结果
            if (TextUtils.isEmpty(scan_result)) {
                ToastUtils.showShort("已取消");
            } else if (scan_result.contains("gttootherapp")) {
                qrGoTOOtherApp(scan_result);
            } else if (scan_result.contains("JIS")) {         //PC端扫码登录
                qrcodePCLogin(scan_result);
            } else if (scan_result.contains("\"prove\"")) {  //忘记密码认证
                qrPCProve(scan_result);
            } else if (scan_result.contains("\"vtype\"")) {  //注销认证
                qrPCLogout(scan_result);
            } else if (scan_result.contains("zzapp.gsxt.gov.cn")) { //嵌套工商营业执照
                gsxtLogin(scan_result);
            } else if (scan_result.contains("qrCodeType")) {//好差评二维码
                qrcodeComments(scan_result);
            } else if (scan_result.contains("isHome=1")) {
                qrIsHome(scan_result);
            } else if (scan_result.startsWith("jislogin:")) {//授权登录
                if (userService != null) {
                    userInfoBean = userService.getUserInfo();
                }
                if (userInfoBean != null) {
                    // Passes only the part after the prefix; for example "jislogin:abc" hands
                    // "abc" to AccreditLoginActivity.
                    AccreditLoginActivity.intentAcivity(this, scan_result.substring("jislogin:".length()));
                } else {
                    toLogin();
                }
            } else if (scan_result.startsWith("QRlogin://")) {
                xzQRLogin(scan_result);
            } else if (scan_result.contains("zfsoft")) {
                qrZFSoft(scan_result);
            } else if (scan_result.contains("GspPortalWebApi")) {
                if (userService != null) {
                    userInfoBean = userService.getUserInfo();
                }
                if (userInfoBean != null) {
                    // An isauthuser of "0" marks a user without real-name verification; only
                    // verified users send name and ID to requestCZYTJLogin.
                    if (userInfoBean.getIsauthuser().equals("0")) {
                        ToastUtils.showShort("该用户未实名，请实名认证");
                    } else {
                        scanBlf.requestCZYTJLogin(scan_result, userInfoBean.getName(), userInfoBean.getCardid());
                    }
                } else {
                    toLogin();
                }
            } else if (scan_result.contains("sourceid")) { //事项申报
                // scanFrom is set before parsing, so it stays "declare" even if the JSON is
                // malformed and the method returns early.
                scanFrom = "declare";
                declareData = Uri.decode(scan_result);
                try {
                    JSONObject object = new JSONObject(declareData);
                    item_id = object.optString("item_id", "");
                    id = object.optString("id", "");
                    loginid = object.optString("loginid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (userService != null) {
                    userInfoBean = userService.getUserInfo();
                }
                if (userInfoBean != null) {
                    // The account embedded in the code must equal the logged-in login name;
                    // otherwise a notice dialog is shown and no liveness check starts.
                    if (loginid != null && loginid.equals(userInfoBean.getLoginname())) {
                        realPersonAuthentication();
                    } else {
                        new JmDialog.Builder(MainActivity.this)
                                .setTitle("提示")
                                .setMessage("登录账号不匹配，请保持登录账号一致")
                                .setPositiveButton("我知道了", MainNoOpPositiveListener.INSTANCE)
                                .create().show();
                    }
                } else {
                    toLogin();
                }
            } else if (scan_result.startsWith("http://") || scan_result.startsWith("https://")) {
                if (userService != null) {
                    userInfoBean = userService.getUserInfo();
                }
                // The bill address requires a logged-in, verified user and a passed liveness
                // check; the receiver opens the page only after success.
                if (scan_result.contains(AppConfig.BILL_URL)) {
                    if (userInfoBean != null) {
                        if (userInfoBean.getIsauthuser().equals("0")) {
                            ToastUtils.showShort("该用户未实名，请实名认证");
                        } else {
                            scanFrom = "bill_url";
                            realPersonAuthentication();
                        }
                    } else {
                        toLogin();
                    }
                } else {
                    ARouter.getInstance().build("/jssdk/WebviewActivity")
                            .withString("url", scan_result)
                            .navigation();
                }
            } else {
                // Text that matches no known format is shown as is in a dialog.
                new JmDialog.Builder(MainActivity.this)
                        .setTitle("提示")
                        .setMessage(scan_result)
                        .setPositiveButton("确认", MainDefaultPositiveListener.INSTANCE)
                        .create().show();
            }
        } else {
            if (fragment != null) {
                // Forwarding lets the hosted fragment receive results for activities it started
                // through this host.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 好差评二维码
     */
    private void qrcodeComments(String scan_result) {
        // Requires a logged-in user (toLogin otherwise) and real-name verification (the
        // verification screen otherwise), then branches on the qrCodeType value; types other than
        // "1" and "2" do nothing.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean != null) {
            if (userInfoBean.getIsauthuser().equals("0")) {   //实名认证判断
                startActivity(new Intent(this, RealNameAuthenticationActivity.class));
            } else {
                // Example: "...?id=V1&qrCodeType=2" splits on "id=" into a tail "V1&qrCodeType=2",
                // so commentsVid becomes "V1" and the text after the first "=" in the tail, "2",
                // is the type. Codes without that shape return silently.
                String[] vidParts = scan_result.split("id=");
                if (vidParts.length < 2 || vidParts[1].split("=").length < 2) return;
                String vid = vidParts[1];
                commentsVid = vid.split("&")[0];
                String qrCodeType = vid.split("=")[1];
                String token = userInfoBean.getToken();
                if ("1".equals(qrCodeType)) {
                    // Type 1 appends the id, user token and callerSide=3 to the configured
                    // evaluation address.
                    String commentsWebUrl = AppConfig.doevaluaturl + commentsVid + "&token=" + token + "&callerSide=3";
                    ARouter.getInstance().build("/jssdk/WebviewActivity")
                            .withString("url", commentsWebUrl)
                            .navigation();
                } else if ("2".equals(qrCodeType)) {
                    //服务接口
                    scanBlf.requestApprovalResource(new RequestCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Type 2 asks the server for approval resources and uses the spec of
                            // the entry whose resourcename equals the fixed label as the
                            // evaluation host.
                            List<ApprovalResourceEntity> approvals = parseApproval(jsonObject);
                            if (approvals == null || approvals.size() == 0) return;
                            // If several entries match, the last one wins; if none does,
                            // commentsUrl keeps whatever an earlier scan stored.
                            for (int i = 0; i < approvals.size(); i++) {
                                String name = approvals.get(i).getResourcename();
                                if (name.equals("好差评地址")) {
                                    commentsUrl = approvals.get(i).getSpec();
                                }
                            }
                            if (!StringUtils.isEmpty(commentsUrl)) {
                                String link = "https://" + commentsUrl + "/evaluate/evaluate.html?id=" + commentsVid +
                                        "&token=" + userInfoBean.getToken() + "&callerSide=3" + "&apsSource=1";
                                ARouter.getInstance().build("/jssdk/WebviewActivity")
                                        .withString("url", link)
                                        .navigation();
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
    }

    /**
     * 解析服务资源
     */
    public List<ApprovalResourceEntity> parseApproval(JSONObject jsonObject) {
        // Entries missing a field get an empty string. If "resource" is absent, the null array
        // throws inside the try and is caught, so the caller gets an empty list. A parse error
        // part way through returns the entries read so far.
        List<ApprovalResourceEntity> approvals = new ArrayList<>();
        try {
            JSONArray array = jsonObject.optJSONArray("resource");
            for (int i = 0; i < array.length(); i++) {
                JSONObject slideObject = array.getJSONObject(i);
                ApprovalResourceEntity item = new ApprovalResourceEntity();
                item.setResourcetype(slideObject.optString("resourcetype", ""));
                item.setCateimgurl(slideObject.optString("cateimgurl", ""));
                item.setResourcename(slideObject.optString("resourcename", ""));
                item.setResourceid(slideObject.optString("resourceid", ""));
                item.setSpec(slideObject.optString("spec", ""));
                approvals.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return approvals;
    }

    /**
     * 打开好差评页面
     */
    private void qrIsHome(String qrCode) {
        // Needs only a login and real-name verification, then opens the fixed AppConfig.hcpurl;
        // the scanned text itself is not read.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean != null) {
            if (userInfoBean.getIsauthuser().equals("0")) {   //实名认证判断
                startActivity(new Intent(this, RealNameAuthenticationActivity.class));
            } else {
                String webUrl = AppConfig.hcpurl;
                ARouter.getInstance().build("/jssdk/WebviewActivity")
                        .withString("url", webUrl)
                        .navigation();
            }
        } else {
            toLogin();
        }
    }

    /**
     * 电子营业执照扫码
     */
    private void gsxtLogin(String qrCode) {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean != null) {
            // Fetches a ticket with the user's token and opens JSDzzzActivity with it and the raw
            // scanned code.
            new UserBlf().requestpiaoju(userInfoBean.getToken(), new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    String ticket = "";
                    try {
                        String errorcode = jsonObject.optString("retcode");
                        // The ticket is extracted only when retcode is "000000". On any other code
                        // or a bad data string, the activity still opens with an empty ticket. A
                        // failed request opens nothing.
                        if (errorcode.equals("000000")) {
                            String result = jsonObject.optString("data");
                            JSONObject object = new JSONObject(result);
                            ticket = object.optString("ticket", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSDzzzActivity.start(MainActivity.this,
                            "",
                            ticket,
                            qrCode,
                            "电子营业执照",
                            "ebl", userInfoBean);
                }

                @Override
                public void onFail(int errorCode, String errorInfo) {

                }
            });
        } else {
            toLogin();
        }
    }

    /**
     * PC端扫码登录认证
     */
    private void qrcodePCLogin(String qrCode) {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        // Set before the register request, so the receiver treats the later liveness result as a
        // PC login.
        scanFrom = "jisLogin";
        // Removes every "JIS" occurrence; for example "JISabc" becomes "abc". An empty remainder
        // skips the request.
        userMsg = qrCode.replace("JIS", "");
        if (!StringUtils.isEmpty(userMsg)) {
            scanBlf.requestRegister(userMsg, new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        String retcode = jsonObject.optString("retcode", "");
                        if (retcode.equals("000000")) {
                            String data = jsonObject.optString("data", "");
                            if (!StringUtils.isEmpty(data)) {
                                String key = "CHANGE_ME_KEY_16";
                                // The register data is encrypted; after decryption it must contain
                                // both papersNumber and name, or no liveness check starts.
                                data = CryptoUtils.decrypt(key, data);
                                JSONObject userObject = new JSONObject(data);
                                cardIdPC = userObject.optString("papersNumber", "");
                                namePC = userObject.optString("name", "");
                                if (!StringUtils.isEmpty(cardIdPC) && !StringUtils.isEmpty(namePC)) {
                                    realPersonAuthentication();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorInfo) {

                }
            });
        }
    }

    /**
     * 扫码注销认证
     */
    private void qrPCLogout(String qrCode) {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean != null) {
            try {
                // Expects JSON whose "params" value is itself a JSON string holding the encrypted
                // name and papersnumber, both decrypted with AppConfig.PCKEY.
                JSONObject object = new JSONObject(qrCode);
                vtype = object.optString("vtype");
                String params = object.optString("params");
                JSONObject object1 = new JSONObject(params);
                String name = object1.optString("name");         //姓名
                String papersnumber = object1.optString("papersnumber");   //身份证号

                if (name != null) {
                    scanName = AesUtil.decrypt(name, AppConfig.PCKEY);  //解密 获取姓名
                }
                if (papersnumber != null) {
                    scanCardId = AesUtil.decrypt(papersnumber, AppConfig.PCKEY);  //解密  获取身份证号
                }
                scanFrom = "logout";
                if (!StringUtils.isEmpty(scanName) && !StringUtils.isEmpty(scanCardId)) {
                    // The decrypted ID must equal the logged-in user's card ID; otherwise a
                    // mismatch dialog replaces the liveness check.
                    if (scanCardId.equals(userInfoBean.getCardid())) {
                        realPersonAuthentication();
                    } else {
                        new JmDialog.Builder(MainActivity.this)
                                .setTitle("提示")
                                .setMessage("登录账号不匹配，请保持登录账号一致")
                                .setPositiveButton("我知道了", MainEmptyPositiveListener.INSTANCE)
                                .create().show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            toLogin();
        }
    }

    /**
     * 忘记密码认证
     */
    private void qrPCProve(String qrCode) {
        // Same payload shape as qrPCLogout, but no login is required and the decrypted ID is not
        // compared with any account; a non-empty name and ID are enough to start liveness.
        try {
            JSONObject object = new JSONObject(qrCode);
            prove = object.optString("prove");
            String params = object.optString("params");
            JSONObject object1 = new JSONObject(params);
            String name = object1.optString("name");         //姓名
            String papersnumber = object1.optString("papersnumber");   //身份证号

            if (name != null) {
                scanName = AesUtil.decrypt(name, AppConfig.PCKEY);  //解密 获取姓名
            }
            if (papersnumber != null) {
                scanCardId = AesUtil.decrypt(papersnumber, AppConfig.PCKEY);  //解密  获取身份证号
            }
            scanFrom = "forget";
            if (!StringUtils.isEmpty(scanName) && !StringUtils.isEmpty(scanCardId)) {
                realPersonAuthentication();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码登录
     */
    private void qrZFSoft(String qrCode) {
        String[] split = qrCode.split(":");
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean != null) {
            if (userInfoBean.getIsauthuser().equals("0")) {
                ToastUtils.showShort("该用户未实名，请实名认证");
            } else {
                if (split.length == 5) {
                    if (!StringUtils.isEmpty(split[2])) {
                        scanBlf.requestQrscanLogin(split[1] + ":" + split[2], split[3], userInfoBean.getName(), userInfoBean.getCardid());
                    } else {
                        if (split.length >= 4) {
                            scanBlf.requestQrscanLogin(split[1] + ":80", split[3], userInfoBean.getName(), userInfoBean.getCardid());
                        }
                    }
                } else if (split.length >= 4) {
                    String baseUrl = split[1];//包含ip
                    String url = baseUrl + ":80";
                    String loginkey = split[3];
                    scanBlf.requestQrscanLogin(url, loginkey, userInfoBean.getName(), userInfoBean.getCardid());
                }
            }
        } else {
            toLogin();
        }
    }

    /**
     * 进入登录界面
     */
    private void toLogin() {
        // Opens the weex login page with its title bar hidden; no result comes back here, so the
        // user must scan again after logging in.
        ARouter.getInstance().build("/weex/WXPageActivity")
                .withString("url", "https://app.example/webapp/js/views/login/index.js")
                .withString("title", "登录")
                .withBoolean("hidebar", true)
                .navigation();
    }

    /**
     * 二维码登录
     */
    private void xzQRLogin(String qrCode) {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (userInfoBean != null) {
            // 格式：QRlogin://UniqueID=...&AppMac=...&DeviceID=...
            String[] stringArray = qrCode.split("&");
            if (stringArray.length < 3 || stringArray[0].split("=").length < 2
                    || stringArray[1].split("=").length < 2 || stringArray[2].split("=").length < 2) return;
            String uniqueid = stringArray[0].split("=")[1];
            String appmac = stringArray[1].split("=")[1];
            String deviceid = stringArray[2].split("=")[1];
            userBlf.requestpiaoju(userInfoBean.getToken(), new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    String ticket = "";
                    try {
                        String errorcode = jsonObject.optString("retcode");
                        if (errorcode.equals("000000")) {
                            String result = jsonObject.optString("data");
                            JSONObject object = new JSONObject(result);
                            ticket = object.optString("ticket", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Called whether or not a ticket was obtained, so a non-"000000" reply sends
                    // an empty ticket. A failed ticket request sends nothing.
                    scanBlf.requestYtjLogin(uniqueid, appmac, deviceid, ticket);
                }

                @Override
                public void onFail(int errorCode, String errorInfo) {

                }
            });
        } else {
            toLogin();
        }

    }

    private void qrGoTOOtherApp(String qrCode) {
        // Skips the 12 letters of "gttootherapp" plus one following separator character; for
        // "gttootherapp={...}" the JSON starts right after "=".
        String otherAppQR = qrCode.substring(qrCode.indexOf("gttootherapp") + 13);
        try {
            JSONObject object = new JSONObject(otherAppQR);
            String appName = object.optString("appname", "");
            String packageName = object.optString("packageName", "");
            String androidUrl = object.optString("androidurl", "");
            GoTOOtherApp.goToApp(MainActivity.this, appName, packageName, androidUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 人脸认证
     */
    public void realPersonAuthentication() {
        // Precondition: scanFrom must be set. For "declare" and "bill_url" a logged-in user is
        // also required, because the identity is read from userInfoBean; callers check this before
        // calling.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        if (scanFrom.equals("declare") || scanFrom.equals("bill_url")) {
            realName = userInfoBean.getName();
            realIdCard = userInfoBean.getCardid();
        } else if (scanFrom.equals("jisLogin")) {
            realName = namePC;
            realIdCard = cardIdPC;
        } else {
            realName = scanName;
            realIdCard = scanCardId;
        }
        // A retcode of "000000" with non-empty data yields certify_token and starts liveness
        // tagged "JSHome". The outcome arrives later through DefaultBroadcastReceiver. Any other
        // reply ends the flow without a message.
        scanBlf.requestUserCode(realName, realIdCard, "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String retcode = jsonObject.optString("retcode");
                String msg = jsonObject.optString("msg");
                if ("000000".equals(retcode)) {
                    String result = jsonObject.optString("data");
                    if (StringUtils.isEmpty(result)) return;
                    try {
                        JSONObject object = new JSONObject(result);
                        certify_token = object.optString("certify_token");
                        CloudWalk.getInstance().startLiveNew(MainActivity.this, "smyw", certify_token, "1", "JSHome");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {

            }
        });
    }

    /**
     * 提交事项申报认证结果
     *
     * @param from 是否认证通过
     */
    @SuppressLint("SimpleDateFormat")
    private void setDeclare(boolean from) {
        // Submits the declaration result with the current local time, formatted like "2000-01-01
        // 09:30:00", and is_auth "1" for a pass or "2" for a failure.
        SimpleDateFormat formatter = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String bol = from ? "1" : "2";
        // The local userMsg hides the field of the same name, so the pending PC-login payload is
        // unchanged. JSONObject.quote escapes the three scanned values before they are joined into
        // the body.
        String userMsg = "{\"token\":\"WEBSERVICE_TOKEN_PLACEHOLDER\",\"params\":{\"id\":" + JSONObject.quote(id) +
                ",\"item_id\":" + JSONObject.quote(item_id) + ",\"loginid\":" + JSONObject.quote(loginid) + ",\"auth_date\":\"" + str + "\",\"is_auth\":\"" + bol + "\"}}";
        NewHttpUtils.jpaasPost("smyw", "userprojectauthinfo")
                .upForms(userMsg)
                .execute(certify_token, new RequestCallBack<String>() {
                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        ToastUtils.showShort("认证失败");
                    }

                    @Override
                    public void onSuccess(String msg) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            JSONObject custom = jsonObject.optJSONObject("custom");
                            // Success means custom.code equals "1"; the server's text is shown
                            // when present. A reply without "custom" throws inside the try and
                            // ends in the failure toast.
                            if (custom.optString("code", "").equals("1")) {
                                ToastUtils.showShort(custom.optString("text", "认证成功"));
                            } else {
                                ToastUtils.showShort(custom.optString("text", "认证失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("认证失败");
                        }
                    }
                });
    }

    /**
     * 再按一次退出app
     */
    @Override
    public void onBackPressed() {
        // The video player gets the first chance to consume back.
        if (Jzvd.backPress()) return;
        // A second press within 2000 ms, as judged by DoubleClickUtils, closes the activity. A
        // single press only shows the exit hint.
        if (DoubleClickUtils.isDoubleClick(2000)) {
            ToastUtils.cancel();//防止弹出多个toast
            finish();
        } else {
            ToastUtils.showShort(R.string.apply_exit);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shortcut permission subscription so its listener is not called after the
        // activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (null != receiver) {
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(receiver);
            // Clearing the reference keeps a repeated onDestroy call from unregistering the same
            // receiver twice.
            receiver = null;
        }
    }

}
