/*
 * Runs a multi-step terminal authentication flow over a WebSocket. `initData` reads a ctidToken
 * from the launching Intent. If the token is missing it reports and finishes; otherwise it
 * registers a connectivity receiver and builds a socket whose messages are parsed by
 * `handleSocketMessage`. The user moves through five pager pages in a fixed order: first
 * connection, camera, password, phone and countdown. Portrait, rzm, phone and code are collected
 * into `userInfo`, each step posting a delayed task, and `submitCtidInfo` uploads them. Static
 * helpers take the activity explicitly so the separate task and listener classes can reach its
 * fields, and `finishWithResult` turns the last socket message into the result page.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import cn.zaltalor.http.socket.WebSocketManager;
import cn.zaltalor.http.socket.WebSocketStatusListener;
import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.authterm.adapter.AuthTermPagerAdapter;
import cn.zaltalor.sdk.wiiauth.authterm.fragment.CameraFragment;
import cn.zaltalor.sdk.wiiauth.authterm.fragment.CountdownFragment;
import cn.zaltalor.sdk.wiiauth.authterm.fragment.FirstConnFragment;
import cn.zaltalor.sdk.wiiauth.authterm.fragment.PasswordFragment;
import cn.zaltalor.sdk.wiiauth.authterm.fragment.PhoneFragment;
import cn.zaltalor.sdk.wiiauth.authterm.entity.UserInfoBean;
import cn.zaltalor.sdk.wiiauth.authterm.entity.WebSocketBean;
import cn.zaltalor.sdk.wiiauth.base.BaseActivity;
import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.CtidInfoResp;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.CtidInfoBean;
import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;
import cn.zaltalor.sdk.wiiauth.util.EncryptUtils;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;
import cn.zaltalor.sdk.wiiauth.util.LogUtils;
import cn.zaltalor.sdk.wiiauth.util.WaUtils;
import cn.zaltalor.sdk.wiiauth.widget.CommonDialog;
import cn.zaltalor.sdk.wiiauth.widget.StepIndicator;
import cn.zaltalor.sdk.wiiauth.widget.UnScrollViewPager;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 多终端认证页面
 */
public class AuthTerm21Activity extends BaseActivity {

    /* 刷新UI用Handler */
    Handler            handler            = new Handler(Looper.getMainLooper());

    /**
     * `handleSocketMessage` reads its current item, where index 0 is the first-connection page
     * added first in `initViews`.
     */
    UnScrollViewPager viewPager;

    /* Fragment */
    FirstConnFragment  firstConnFragment  = FirstConnFragment.getInstance();
    /**
     * These fragment instances come from `getInstance` and, in `initViews`, all receive the same
     * argument Bundle.
     */
    private CameraFragment    cameraFragment    = CameraFragment.getInstance();
    private CountdownFragment countdownFragment = CountdownFragment.getInstance();
    private PasswordFragment   passwordFragment   = PasswordFragment.getInstance();
    private PhoneFragment      phoneFragment      = PhoneFragment.getInstance();

    /* 网络切换监听 */
    private NetworkChangeReceiver networkReceiver;

    /* 终端设备信息 */
    String                         ctidToken;

    /* websocket用参数 */
    private final String wsUrlPrefix = System.getProperty("authterm.ws", AuthHttpClient.url("authterm/ws"));

    /**
     * Stays null unless `initData` finds a non-empty token, so `sendHeartbeat`, `onResume` and
     * `stopSocket` all check for null first.
     */
    WebSocketManager socketManager;

    /**
     * Each incoming message replaces this, so `finishWithResult` sees only the latest one and
     * needs at least one message to have arrived.
     */
    WebSocketBean      socketBean;
    /**
     * Created in `initData` and filled step by step: portrait from capture, rzm from the password
     * page, mobile and identify code from the phone page.
     */
    UserInfoBean       userInfo;

    /**
     * WebSocket重连任务
     */
    Runnable reconnectTask = new ReconnectTask(this);

    private Runnable heartbeatTask = new HeartbeatTask(this);

    Runnable retryTask = new RetryTask(this);

    private View.OnClickListener confirmClickListener;

    /**
     * Assigned in `initViews`, along with `confirmClickListener`, so both are null until then.
     */
    View.OnClickListener retryClickListener;

    private WebSocketStatusListener socketListener = new SocketListener(this);

    /**
     * 弹出提示对话框
     */
    static void showTipsDialog(AuthTerm21Activity activity, String message, String confirmText, String cancelText,
                               View.OnClickListener listener) {
        activity.showDialog(message, confirmText, cancelText, null, listener);
    }

    /**
     * 通过WebSocket发送心跳
     */
    static boolean sendHeartbeat(AuthTerm21Activity activity) {
        boolean sent;
        // Returns false without sending once the activity is finishing or destroyed, or when no
        // socket manager was built.
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.socketManager != null) {
            sent = activity.socketManager.sendMessage("{\"flag\":\"heartbeat\"}");
            LogUtils.log();
        } else {
            sent = false;
        }
        return sent;
    }

    /**
     * 弹出错误提示并断开连接
     */
    static void showErrorTips(AuthTerm21Activity activity, String msg) {
        activity.showError(msg);
    }

    /**
     * 提交认证信息（前30位人像数据加密后上传）
     */
    static void submitCtidInfo(AuthTerm21Activity activity) {
        // Only takes effect while the countdown fragment is visible; the three countdown calls use
        // the ranges 0–8, 8–88 and 96–100 in turn.
        activity.startCountdown(0, 8, 3000L, 1000);
        CtidInfoBean bean = new CtidInfoBean();
        bean.setPassword(activity.userInfo.getRzm());
        bean.setTel(activity.userInfo.getMobile());
        // `NO_WRAP` keeps the Base64 text on one line, so the split at 30 characters falls in
        // continuous data.
        String photo = Base64.encodeToString(activity.userInfo.getPortrait(), Base64.NO_WRAP);
        // Requires at least 30 encoded characters, which is a portrait of 22 bytes or more. For
        // example, 3000 bytes encode to 4000 characters: characters 0–29 are encrypted into
        // ctidData and the other 3970 go out as photo.
        String photoHead = photo.substring(0, 30);
        String ctidData;
        try {
            ctidData = EncryptUtils.encrypt(photoHead);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("");
            return;
        }
        bean.setCtidToken(activity.ctidToken);
        bean.setCtidData(ctidData);
        bean.setPhoto(photo.substring(30));
        // The response is delivered to `CtidInfoCallback`, which holds this activity.
        AuthHttpClient.post(activity, AuthHttpClient.url("authterm/desedeputctidinfo"), bean,
                CtidInfoResp.class, new CtidInfoCallback(activity));
    }

    /**
     * 上报认证失败
     */
    static void reportFailure() {
        ErrorReporter.report(null, 10005);
    }

    /**
     * 开始等待认证结果的倒计时
     */
    static void startSubmitCountdown(AuthTerm21Activity activity) {
        activity.startCountdown(8, 88, 36000L, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtils.log();

        // Postpones the heartbeat by 10 × 1000 = 10,000 ms; `onResume` removes it, so it fires
        // only if the activity stays in the background that long.
        handler.postDelayed(heartbeatTask, 0xa * 0x3e8);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.log();

        // Reconnects on return to the foreground only if a socket was built and is not currently
        // connected.
        if (socketManager != null && !socketManager.isWsConnected()) {
            socketManager.startConnect();
        }

        handler.removeCallbacks(heartbeatTask);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.wa_activity_authterm;
    }

    @Override
    public final void initViews() {
        super.initViews();

        /* Fragment参数 */
        Bundle args = new Bundle();
        // All five fragments share this one Bundle instance.
        args.putString("auth_type_key", "auth_three_type");
        firstConnFragment.setArguments(args);
        cameraFragment.setArguments(args);
        passwordFragment.setArguments(args);
        phoneFragment.setArguments(args);
        countdownFragment.setArguments(args);

        retryClickListener = new RetryClickListener(this);
        confirmClickListener = new ConfirmClickListener(this);

        viewPager = findViewById(R.id.view_pager);
        ImageView backView = findViewById(R.id.iv_back);
        StepIndicator stepIndicator = findViewById(R.id.step_indicator);

        AuthTermPagerAdapter pagerAdapter = new AuthTermPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(firstConnFragment);
        pagerAdapter.addFragment(cameraFragment);
        pagerAdapter.addFragment(passwordFragment);
        pagerAdapter.addFragment(phoneFragment);
        pagerAdapter.addFragment(countdownFragment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollEnable(false);

        stepIndicator.setClickable(false);
        // The indicator follows the pager's page and ignores taps.
        stepIndicator.setupWithViewPager(viewPager);

        backView.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public final void initData() {
        super.initData();

        boolean checkSuccess = false;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle, a missing key or an empty string all leave `checkSuccess` false.
            ctidToken = bundle.getString(WaUtils.getKeyAuthtermDevice());
            checkSuccess = !TextUtils.isEmpty(ctidToken);
        }
        if (checkSuccess) {
            /* 网络切换监听 */
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkChangeReceiver();
            registerReceiver(networkReceiver, intentFilter);

            // The token is appended as a ctidToken query parameter after the URL built from the
            // prefix.
            String wsUrl = "" + ErrorReporter.buildUrl(wsUrlPrefix) + "&ctidToken=" + ctidToken;

            LogUtils.log();

            userInfo = new UserInfoBean();
            /* 添加心跳设置 */
            OkHttpClient client = new OkHttpClient().newBuilder().pingInterval(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true).build();
            // Automatic reconnection is enabled here on top of the client's 10-second ping
            // interval.
            socketManager = new WebSocketManager.Builder(this).wsUrl(wsUrl).needReconnect(true).client(client).build();
            socketManager.setWebSocketStatusListener(socketListener);
        } else {
            // The failure path leaves `networkReceiver` and `socketManager` null, which the null
            // checks in `onDestroy` rely on.
            ErrorReporter.report(ctidToken, 0x2716);

            finish();
        }
    }

    /**
     * 开始人脸采集
     */
    public final void startLiveness() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When this returns false, the result comes back to `onRequestPermissionsResult` under
        // request code 0x34, which calls this method again once both permissions are granted.
        if (requestPermissions(0x34, permissions)) {
            startActivityForResult(new Intent(this, FaceCapture.class), 0x3c);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the face-capture request code 0x3c is handled; other request codes are ignored.
        if (requestCode == 0x3c) {
            if (resultCode == RESULT_OK) {
                // The image is read from `FaceCapture`'s static getter, not from the returned
                // Intent.
                byte[] portrait = FaceCapture.getCapturedImage();
                if (portrait != null) {
                    cameraFragment.showPhotoProgress();

                    // `PhotoTask` runs 500 ms later on the main looper, so the portrait stored on
                    // the next line is already set when it runs.
                    handler.postDelayed(new PhotoTask(this), 0x1f4);

                    userInfo.setPortrait(portrait);
                } else {
                    // A null image, like a cancelled capture, puts the camera page back to its
                    // initial state.
                    cameraFragment.resetPhoto();
                }
            } else {
                cameraFragment.resetPhoto();
            }
        }
    }

    /**
     * 发送认证码
     */
    public final void submitRzm() {
        String rzm = passwordFragment.getRzm();
        userInfo.setRzm(rzm);
        // The rzm is stored before the task is posted, and the task runs 500 ms later.
        handler.postDelayed(new SubmitRzmTask(this), 0x1f4);
    }

    /**
     * 发送验证码和手机号
     */
    public final void submitPhone() {
        // The countdown's callback is set before the phone submission task is posted.
        countdownFragment.setCallback(confirmClickListener);

        String phone = phoneFragment.getPhone();
        String identifyCode = phoneFragment.getIdentifyCode();
        userInfo.setMobile(phone);
        userInfo.setIdentifyCode(identifyCode);
        handler.postDelayed(new SubmitPhoneTask(this), 0x1f4);
    }

    /**
     * 根据返回的状态码判断授权成功还是失败
     */
    public final void finishWithResult() {
        // With no ctidRes in the last message, the flow counts as failed and has no message.
        if (socketBean.getCtidRes() == null) {
            openResultPage(false, null, ctidToken);
        } else {
            boolean success = false;
            // Only the statuses "0", "00" and "11" count as success; for example, "20003" opens
            // the result page with `success` false.
            switch (socketBean.getCtidRes().getStatus()) {
                case "0":
                case "00":
                case "11":
                    success = true;
            }
            openResultPage(success, socketBean.getCtidRes().getMsg(), ctidToken);
        }
    }

    /**
     * The outcome, message and token go into the extras under data, data_2 and data_3. `finish`
     * removes this page so Back does not return to it.
     */
    private void openResultPage(boolean success, String msg, String ctidToken) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, AuthTermResultActivity.class);
        bundle.putBoolean("data", success);
        bundle.putString("data_2", msg);
        bundle.putString("data_3", ctidToken);
        intent.putExtras(bundle);

        startActivity(intent);
        finish();
    }

    /**
     * 简单错误提示，并断开连接
     */
    private void showError(String msg) {
        // Has a single button wired to the retry listener, and also stops the socket, unlike
        // `showErrorWithRetry`.
        CommonDialog dialog = createDialog();
        dialog.setMessage(msg);
        dialog.setConfirmText("");
        dialog.setConfirmListener(retryClickListener);
        dialog.hideCancelButton();
        dialog.show();

        hideCountdown();
        stopSocket();
    }

    /**
     * 带两个按钮的错误提示
     */
     final void showErrorWithRetry(String msg) {
        // Cancel is wired to retry and confirm to the confirm listener, and the socket stays
        // connected.
        CommonDialog dialog = createDialog();
        dialog.setMessage(msg);
        dialog.setConfirmText("");
        dialog.setCancelText("");
        dialog.setCancelListener(retryClickListener);
        dialog.setConfirmListener(confirmClickListener);
        dialog.show();

        hideCountdown();
    }

    /**
     * 断开WebSocket连接
     */
    private void stopSocket() {
        if (socketManager != null) {
            socketManager.stopConnect();
        }
    }

    /**
     * 关闭倒计时UI
     */
     final void hideCountdown() {
        // Does nothing when the countdown page is not visible.
        if (countdownFragment != null && countdownFragment.isVisible()) {
            countdownFragment.hide();
        }
    }

    /**
     * 启动或重启倒计时
     */
    private void startCountdown(int min, int max, long defaultValue, int duration) {
        // Calls made while the countdown page is not visible are dropped, not queued.
        if (countdownFragment != null && countdownFragment.isVisible()) {
            countdownFragment.start(min, max, defaultValue, duration);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // `removeCallbacksAndMessages(null)` below clears every pending heartbeat, reconnect and
        // delayed submit task, so none of them runs after destruction.
        stopSocket();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of closing, with `retryClickListener` as its
        // action.
        showDialog(getString(R.string.authterm_exit_flow_tips), "", "", null, retryClickListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LogUtils.log();

        if (requestCode == 0x33) {
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            }
        } else if (requestCode == 0x34) {
            // Both entries must be granted, in the order of the array in `startLiveness`: camera,
            // then storage.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startLiveness();
            } else {
                String tips = "人像采集需要\"获取拍照\"权限，请到系统设置中开启该权限，以进行下一步操作。";
                // A denial leads to a dialog whose action is `SettingsClickListener`.
                showDialog(tips, "", "", null, new SettingsClickListener(this));
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
    }

    /**
     * 处理WebSocket收到的消息
     */
    static void handleSocketMessage(AuthTerm21Activity activity, String text) {
        LogUtils.log();
        // Each message is parsed with Gson and replaces the previous `socketBean`.
        activity.socketBean = new Gson().fromJson(text, WebSocketBean.class);
        // Any non-zero retCode shows the server's retMessage and, through `showError`, stops the
        // socket.
        if (activity.socketBean.getRetCode() != 0) {
            activity.showError(activity.socketBean.getRetMessage());
        } else {
            switch (activity.socketBean.getStep()) {
                case "FirstConn":
                    // FirstConn acts only while page 0 is showing, so a repeated FirstConn later
                    // in the flow is ignored; `FirstConnTask` follows 750 ms after the connected
                    // state is shown.
                    if (activity.viewPager.getCurrentItem() == 0) {
                        activity.firstConnFragment.showConnected();
                        activity.handler.postDelayed(new FirstConnTask(activity), 750L);
                    }
                    break;
                case "EndCtid":
                    // Statuses 20003 and 20004 offer a retry; any other EndCtid status moves the
                    // countdown into its final 96–100 range.
                    switch (activity.socketBean.getCtidRes().getStatus()) {
                        case "20003":
                        case "20004":
                            activity.showErrorWithRetry(activity.socketBean.getCtidRes().getMsg());
                            break;
                        default:
                            activity.startCountdown(96, 100, 1000L, 400);
                            break;
                    }
                    break;
                default:
                    // Other steps show an error and stop the socket only when they carry a
                    // ctidRes; otherwise the message has no effect beyond being stored.
                    if (activity.socketBean.getCtidRes() != null) {
                        activity.showError(activity.socketBean.getCtidRes().getMsg());
                    }
                    break;
            }
        }
    }

    /**
     * Being an inner class, it uses the activity's handler, toast and socket manager directly.
     */
    final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.getActiveNetworkInfo();
            }

            // With no usable network, any pending reconnect is cancelled and no connection is
            // attempted.
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                handler.removeCallbacks(reconnectTask);

                showToast("当前无网络连接，请检查网络正常后重试");

                return;
            }
            // Mobile and Wi-Fi are only logged; any available network type goes on to the
            // reconnect check.
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    LogUtils.log();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    LogUtils.log();
                    break;
            }
            // The receiver is registered only in the `initData` branch that also builds
            // `socketManager`.
            if (!socketManager.isWsConnected()) {
                socketManager.startConnect();
            }
        }
    }
}
