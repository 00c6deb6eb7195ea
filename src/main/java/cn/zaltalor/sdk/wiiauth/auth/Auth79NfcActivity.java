/*
 * Runs the NFC version of the same three-page identity check, reading the card through reader-mode
 * tag discovery. It offers a move to the Bluetooth activity when the device has no NFC, when the
 * user declines to turn NFC on, or from the more button when Bluetooth is supported. onResume sets
 * up foreground dispatch and reader mode only while no card data has been stored; onPause turns
 * both off. A discovered tag starts NfcReadTask on a new thread with cpdlNonce. Portrait capture
 * then completes authData and submits it to the server.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.WiiAuth;
import cn.zaltalor.sdk.wiiauth.auth.entity.AuthResult;
import cn.zaltalor.sdk.wiiauth.auth.page.ConfirmPage;
import cn.zaltalor.sdk.wiiauth.auth.page.NfcReadPage;
import cn.zaltalor.sdk.wiiauth.auth.page.PortraitCapturer;
import cn.zaltalor.sdk.wiiauth.authterm.adapter.AuthTermPagerAdapter;
import cn.zaltalor.sdk.wiiauth.base.BaseActivity;
import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthApplResp;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDAuthDataBean;
import cn.zaltalor.sdk.wiiauth.net.bean.resquest.IDCPDLDataBean;
import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;
import cn.zaltalor.sdk.wiiauth.util.DistanceUtils;
import cn.zaltalor.sdk.wiiauth.util.LogUtils;
import cn.zaltalor.sdk.wiiauth.widget.StepIndicator;
import cn.zaltalor.sdk.wiiauth.widget.UnScrollViewPager;
import cn.zaltalor.sdk.wiiauth.widget.dialog.loading.LoadingDialogBuilder;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

/**
 * Description: NFC通道
 */
public class Auth79NfcActivity extends BaseActivity {

    UnScrollViewPager viewPager;

    // NFC
    private NfcAdapter nfcAdapter;
    // NFC
    private PendingIntent nfcPendingIntent;
    // NFC
    private boolean tagReading;

    String authNonce;
    private String cpdlNonce;
    String certToken = "";
    View.OnClickListener backClickListener;
    // 扫描
    Tag tag;
    IDAuthApplResp authApplResp;
    //是否有限定范围
    boolean hasScopeLimit = false;
    //是否在限定范围内
    boolean inLimitArea = false;
    private IDAuthApplResp.ScopeLimitBean scopeLimit;
    AuthResult authResult = new AuthResult();
    IDAuthDataBean.AuthDataBean authData = new IDAuthDataBean.AuthDataBean();
    ImageView moreButton;

    //界面
    private NfcReadPage firstPage = NfcReadPage.newInstance();
    private ConfirmPage secondPage = ConfirmPage.newInstance();
    private PortraitCapturer thirdPage = PortraitCapturer.newInstance();

    /**
     * Called from the tag discovery callback; the card is read in NfcReadTask on a new thread.
     */
    static void readCard(Auth79NfcActivity activity, Tag tag, String nonce, int uploadType) {
        new Thread(new NfcReadTask(activity, tag, nonce, uploadType)).start();
    }

    /**
     * The result travels as a Parcelable under the key "data"; finishing keeps Back from returning
     * into this flow.
     */
    static void showAuthResult(Auth79NfcActivity activity, AuthResult result) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(activity, AuthResultActivity.class);
        bundle.putParcelable("data", result);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Passes the application response as Gson JSON under the key "idAuthAppResp". This activity is
     * not finished here, so it stays on the back stack.
     */
    static void switchToBle(Auth79NfcActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("idAuthAppResp", new Gson().toJson(activity.authApplResp));
        Intent intent = new Intent(activity, Auth79BleActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    static void uploadCardData(Auth79NfcActivity activity, String idAuthData) {
        IDCPDLDataBean idcpdlDataBean = new IDCPDLDataBean();
        IDCPDLDataBean.CpdlDataBean cpdlDataBean = new IDCPDLDataBean.CpdlDataBean();
        cpdlDataBean.setIdAuthData(idAuthData);
        idcpdlDataBean.setAuthorizInfo(activity.authApplResp.getAuthorizInfo());
        idcpdlDataBean.setCpdlData(cpdlDataBean);
        // Posts the raw card data together with the authorization info; NfcCpdlDataCallback
        // receives the reply.
        AuthHttpClient.postCpdlData(activity, idcpdlDataBean, new NfcCpdlDataCallback(activity));
    }

    static void postReadEnd(Auth79NfcActivity activity) {
        // Posts NfcReadEndRunnable to the UI thread so a background read can end on it.
        activity.runOnUiThread(new NfcReadEndRunnable(activity));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.wa_activity_auth_79_nfc;
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        // A response without authData or authorizInfo throws here, because the getters are chained
        // without null checks.
        authApplResp = ErrorReporter.getApplResp(bundle);
        hasScopeLimit = authApplResp.getScopeLimit() != null;
        if (hasScopeLimit) {
            scopeLimit = authApplResp.getScopeLimit();
        }
        cpdlNonce = authApplResp.getAuthData().getCpdlNonce();
        authNonce = authApplResp.getAuthData().getAuthNonce();
        certToken = authApplResp.getAuthorizInfo().getCertToken();
        certToken = authApplResp.getAuthorizInfo().getCertToken();
        authResult.setCertToken(certToken);
        authResult.setMode(79);
    }

    @Override
    public final void initViews() {
        super.initViews();
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        viewPager = findViewById(R.id.view_pager);
        ImageView ivBack = findViewById(R.id.iv_back);
        moreButton = findViewById(R.id.iv_more);
        StepIndicator stepIndicator = findViewById(R.id.step_indicator);
        // 配置ViewPager的适配器
        AuthTermPagerAdapter adapter = new AuthTermPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(firstPage);
        adapter.addFragment(secondPage);
        adapter.addFragment(thirdPage);
        viewPager.setAdapter(adapter);
        viewPager.setScrollEnable(false);
        // 配置步骤指示器
        stepIndicator.setClickable(false);
        stepIndicator.setupWithViewPager(viewPager);
        ivBack.setOnClickListener(v -> showExitDialog());
        // The more button stays hidden unless Bluetooth is supported, so the Bluetooth channel is
        // only offered where it can run.
        if (ErrorReporter.isBleSupported()) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new NfcMoreClickListener(this));
        }
    }

    @Override
    public final void initData() {
        super.initData();
        // 加载NFC
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // A null adapter means the device has no NFC; the dialog offers exit or a switch to the
        // Bluetooth channel.
        if (nfcAdapter == null) {
            showConfirmDialog("您的手机不支持NFC，是否切换到使用认证徽章读身份证模式？", "退出", "切换",
                    new NfcExitClickListener(this), new NfcSwitchClickListener(this));
        } else {
            // FLAG_ACTIVITY_SINGLE_TOP sends tag intents back to this instance instead of opening
            // a new one.
            nfcPendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            // The result of request 51 is only passed to the superclass in
            // onRequestPermissionsResult.
            requestPermissions(51, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        }
    }

    public final void submitAuthCode(String authCode) {
        // The typed code is combined with cpdlNonce; NfcAuthCodeDelayTask runs 500 ms later on a
        // Handler bound to the calling thread's looper.
        authData.setAuthCode(ErrorReporter.buildAuthCode(authCode, cpdlNonce));
        new Handler().postDelayed(new NfcAuthCodeDelayTask(this), 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //拍头像
            case 60:
                if (resultCode == RESULT_OK) {
                    byte[] portraitBytes = FaceCapture.getCapturedImage();
                    if (portraitBytes != null) {
                        // Logs the byte count of the captured image before encoding it.
                        LogUtils.debug(portraitBytes.length);
                        LogUtils.debug("人像采集成功");
                        String portrait = Base64.encodeToString(portraitBytes, Base64.NO_WRAP);
                        authResult.setPortrait(portrait);
                        authData.setPortrait(Base64.encodeToString(portraitBytes, Base64.NO_WRAP));
                        thirdPage.showCaptureSuccess();
                        IDAuthDataBean idAuthDataBean = new IDAuthDataBean();
                        authData.setAuthMode(authApplResp.getAuthData().getMode());
                        authData.setIdInfo(authApplResp.getIdInfo());
                        idAuthDataBean.setClientType("sdk");
                        idAuthDataBean.setApiVersion("3.2.0");
                        idAuthDataBean.setAuthorizInfo(authApplResp.getAuthorizInfo());
                        idAuthDataBean.setAuthData(authData);
                        // The request pairs authData with client type "sdk", a fixed API version
                        // and the authorization info; NfcAuthDataCallback receives the reply.
                        AuthHttpClient.submitAuthData(this, idAuthDataBean, new NfcAuthDataCallback(this));
                        return;
                    }
                }
                LogUtils.debug("人像采集失败");
                // Reached when the result is not OK or no captured bytes exist.
                thirdPage.showCaptureFailed();
                break;
            default:
                break;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onPause() {
        super.onPause();
        // Both modes are turned off on pause, and a running read's loading dialog is dismissed so
        // no spinner remains while the activity is not visible.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
            nfcAdapter.disableReaderMode(this);
            if (tagReading) {
                tagReading = false;
                LoadingDialogBuilder.dismiss();
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onResume() {
        super.onResume();
        // Once card data is stored, later resumes do not set up NFC again, so the same card is not
        // read twice.
        if (nfcAdapter != null && TextUtils.isEmpty(authData.getIdAuthData())) {
            if (!nfcAdapter.isEnabled()) {
                LoadingDialogBuilder.dismiss();
                // Cancel runs NfcCancelClickListener and "go open" runs
                // NfcOpenSettingsClickListener; any loading dialog is dismissed first.
                showConfirmDialog("读取身份证需打开NFC功能。选择“取消”则默认使用蓝牙认证徽章读卡模式。", "取消", "去打开",
                        new NfcCancelClickListener(this), new NfcOpenSettingsClickListener(this));
            } else {
                // 读身份证
                nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, com.a.a.a.h, com.a.a.a.g);
                if (nfcAdapter != null) {
                    // Polls NFC types A, B, F and V, skips the NDEF check and turns off platform
                    // sounds.
                    final int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                            | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V
                            | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS;
                    // 读 nfc
                    nfcAdapter.enableReaderMode(this, new TagDiscoveryCallback(), READER_FLAGS, null);
                    // Marks reader mode as active so onPause knows to dismiss the loading dialog.
                    tagReading = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the exit dialog instead of finishing directly.
        showExitDialog();
    }

    final void showExitDialog() {
        showConfirmDialog(getString(R.string.wa_tips_exit_auth), "取消", "退出", null, backClickListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Without a limit, location updates are ignored. A null or failed fix shows the retry
        // dialog and leaves inLimitArea unchanged.
        if (hasScopeLimit) {
            if (aMapLocation == null) {
                showRetryDialog(backClickListener);
                Log.d("AMapLocation", "aMapLocation == null");
            } else if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                // 定位错误，区域限制默认不能继续
                showRetryDialog(backClickListener);
                Log.d("AMapLocation", "ErrCode:" + aMapLocation.getErrorCode() +
                        ", ErrInfo:" + aMapLocation.getErrorInfo());
            } else {
                double realDistance = DistanceUtils.getDistance(
                        aMapLocation.getLongitude(), aMapLocation.getLatitude(),
                        scopeLimit.getLongitude(), scopeLimit.getLatitude());
                double limitDistance = scopeLimit.getDistanceLimit();
                // The distance is in metres. With a limit of 500, a distance of 320.5 counts as
                // inside and updates stop; a distance of 800 shows the retry dialog.
                inLimitArea = realDistance <= limitDistance;
                LogUtils.debug(String.format("realDistance: %s 米，limitDistance:%s 米，isInLimitArea：%s", realDistance, limitDistance, inLimitArea));
                if (inLimitArea) {
                    stopLocation();
                    showSuccessToast("定位成功");
                } else {
                    showRetryDialog(backClickListener);
                }
                //把自己坐标更新到全局
                WiiAuth.setLatestLocation(aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
            }
        }
    }

    private final class TagDiscoveryCallback implements NfcAdapter.ReaderCallback {
        @Override
        public final void onTagDiscovered(Tag tag) {
            // Tags are ignored once card data exists or while cpdlNonce is empty, so there is at
            // most one read per stored result and never one without a nonce.
            if (!TextUtils.isEmpty(authData.getIdAuthData()) || TextUtils.isEmpty(cpdlNonce)) {
                return;
            }
            Auth79NfcActivity.this.tag = tag;
            // Reads with cpdlNonce and upload type 0, as the Bluetooth channel does for a card it
            // already holds.
            readCard(Auth79NfcActivity.this, Auth79NfcActivity.this.tag, cpdlNonce, 0);
        }
    }
}
