/*
 * Runs a three-page Bluetooth identity check (device search, confirmation, portrait capture) in a
 * pager that the user cannot swipe. readArguments takes the nonces, certificate token and optional
 * location limit from the application response. When a limit exists, onLocationChanged decides
 * whether startBleAuth may go on. startBleAuth checks permission, area and the Bluetooth state,
 * then either reads a card it already holds or starts a scan thread. Static helpers that take the
 * activity as an argument start card reads, upload card data, reset the card and open the result
 * screen. After a portrait is captured, the gathered authData is submitted to the server.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.com.fri.BleDeviceService.BleDeviceService;
import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.WiiAuth;
import cn.zaltalor.sdk.wiiauth.auth.entity.AuthResult;
import cn.zaltalor.sdk.wiiauth.auth.page.BleSearchPage;
import cn.zaltalor.sdk.wiiauth.auth.page.ConfirmPage;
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

import com.amap.api.location.AMapLocation;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description: 蓝牙通道
 */
public class Auth79BleActivity extends BaseActivity {

    UnScrollViewPager viewPager;

    String authNonce;
    String cpdlNonce;
    String certToken = "";
    int signalStrength = -100;
    View.OnClickListener backClickListener;
    BluetoothDevice bluetoothDevice = null;

    Lock lock = new ReentrantLock();
    /**
     * Set once in readArguments; uploadCardData and the portrait submit both read it, so they must
     * not run before arguments are read.
     */
    IDAuthApplResp authApplResp;
    //是否有限定范围
    private boolean hasScopeLimit = false;
    //是否在限定范围内
    private boolean inLimitArea = false;
    /**
     * Stays null when the response has no limit; onLocationChanged only reads it while
     * hasScopeLimit is true.
     */
    private IDAuthApplResp.ScopeLimitBean scopeLimit;

    BleDeviceService bleService;
    /**
     * Carries the certificate token, the fixed mode 79 and the Base64 portrait, and goes to
     * AuthResultActivity through showAuthResult.
     */
    AuthResult authResult = new AuthResult();
    /**
     * Gathers the request fields in steps: the auth code from submitAuthCode, then the portrait,
     * mode and idInfo once capture succeeds.
     */
    IDAuthDataBean.AuthDataBean authData = new IDAuthDataBean.AuthDataBean();
    cn.com.fri.a.f bleScanner;
    cn.com.fri.e.a bleSession;
    cn.com.fri.c.a bleCard;

    //界面
    private BleSearchPage firstPage = BleSearchPage.newInstance();
    private ConfirmPage secondPage = ConfirmPage.newInstance();
    private PortraitCapturer portraitPage = PortraitCapturer.newInstance();

    @SuppressLint("HandlerLeak")
    Handler handler = new BleAuthHandler(this);

    cn.com.fri.c.j bleCallback = new BleCardCallback(this);

    @SuppressLint("MissingPermission")
    cn.com.fri.a.i scanCallback = new BleScanCallback(this);

    private final ServiceConnection bleServiceConnection = new BleServiceConnection(this);

    /**
     * Lets code holding only the activity reference start a card read; the loading dialog is shown
     * and the read runs on a new thread.
     */
    static void readCard(Auth79BleActivity activity, cn.com.fri.c.a card, String nonce, int uploadType) {
        activity.readCardAsync(card, nonce, uploadType);
    }

    /**
     * The result travels as a Parcelable under the key "data"; finishing right after the start
     * keeps Back from returning into this flow.
     */
    static void showAuthResult(Auth79BleActivity activity, AuthResult result) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(activity, AuthResultActivity.class);
        bundle.putParcelable("data", result);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Wraps the raw card data string with the authorization info from the application response and
     * posts it; BleCpdlDataCallback receives the reply.
     */
    static void uploadCardData(Auth79BleActivity activity, String idAuthData) {
        IDCPDLDataBean idcpdlDataBean = new IDCPDLDataBean();
        IDCPDLDataBean.CpdlDataBean cpdlDataBean = new IDCPDLDataBean.CpdlDataBean();
        cpdlDataBean.setIdAuthData(idAuthData);
        idcpdlDataBean.setAuthorizInfo(activity.authApplResp.getAuthorizInfo());
        idcpdlDataBean.setCpdlData(cpdlDataBean);
        AuthHttpClient.postCpdlData(activity, idcpdlDataBean, new BleCpdlDataCallback(activity));
    }

    static void resetCard(Auth79BleActivity activity) {
        // Calls b() on the card's a member on the calling thread, then posts BleReadEndRunnable to
        // the UI thread.
        activity.bleCard.a.b();
        activity.runOnUiThread(new BleReadEndRunnable(activity));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.wa_activity_auth_79_ble;
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        // A response without authData or authorizInfo throws here, because the nonce and token
        // getters are chained without null checks.
        authApplResp = ErrorReporter.getApplResp(bundle);
        hasScopeLimit = authApplResp.getScopeLimit() != null;
        if (hasScopeLimit) {
            scopeLimit = authApplResp.getScopeLimit();
        }
        cpdlNonce = authApplResp.getAuthData().getCpdlNonce();
        authNonce = authApplResp.getAuthData().getAuthNonce();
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
        StepIndicator stepIndicator = findViewById(R.id.step_indicator);
        // 配置ViewPager的适配器
        AuthTermPagerAdapter adapter = new AuthTermPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(firstPage);
        adapter.addFragment(secondPage);
        adapter.addFragment(portraitPage);
        viewPager.setAdapter(adapter);
        // Pages change only from code; the step indicator is made non-clickable for the same
        // reason.
        viewPager.setScrollEnable(false);
        // 配置步骤指示器
        stepIndicator.setClickable(false);
        stepIndicator.setupWithViewPager(viewPager);
        ivBack.setOnClickListener(v -> showExitDialog());
    }

    @Override
    public final void initData() {
        super.initData();
        // Request code 51 is matched in onRequestPermissionsResult, which calls startBleAuth once
        // both location grants arrive.
        requestPermissions(51, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
        bleSession = new cn.com.fri.e.a();
        // BIND_AUTO_CREATE creates the service if it is not already running; the matching
        // unbindService is in onDestroy.
        bindService(new Intent(Auth79BleActivity.this, BleDeviceService.class), bleServiceConnection, Auth79BleActivity.BIND_AUTO_CREATE);
    }


    public final void startBleAuth() {
        // If this returns false the method stops; the grant result later re-enters startBleAuth
        // through onRequestPermissionsResult.
        if (!requestPermissions(51, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})) {
            return;
        }
        //如果有限定，并且当前不在限定范围内，就不启动扫描
        if (hasScopeLimit && !inLimitArea) {
            showRetryDialog(backClickListener);
            return;
        }

        // When a card is already held and cn.com.fri.e.a.b returns 2 for it, the scan is skipped
        // and the card is read with cpdlNonce and upload type 0.
        if (bleCard != null && cn.com.fri.e.a.b(bleCard) == 2) {
            readCardAsync(bleCard, cpdlNonce, 0);
            return;
        }

        if (!ErrorReporter.isBleSupported() || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // 申请打开蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 2 only shows a toast in onActivityResult, so the user must start the
            // step again after enabling Bluetooth.
            startActivityForResult(enableBtIntent, 2);
            return;
        }

        showLoading("连接中，请稍候");
        LogUtils.debug("正在搜索设备...");

        // A scan thread starts only when bleScanner.c() is false and b(bleCard) returns 0; in any
        // other case nothing more happens here after the loading dialog.
        if (!bleScanner.c() && cn.com.fri.e.a.b(bleCard) == 0) {
            new Thread(new ScanTask(this)).start();
        }
    }

    public final void submitAuthCode(String authCode) {
        // The typed code is combined with cpdlNonce before storing; AuthCodeDelayTask runs 500 ms
        // later on a Handler bound to the calling thread's looper.
        authData.setAuthCode(ErrorReporter.buildAuthCode(authCode, cpdlNonce));
        new Handler().postDelayed(new AuthCodeDelayTask(this), 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 启用蓝牙
            case 2:
                if (resultCode == RESULT_OK) {
                    showToast("蓝牙开启成功，请继续操作");
                } else if (resultCode == RESULT_CANCELED) {
                    showToast("您已拒绝开启蓝牙，请允许开启蓝牙");
                }
                break;
            //拍头像
            case 60:
                if (resultCode == RESULT_OK) {
                    // Any failure falls through to showCaptureFailed: a result other than OK, or
                    // no captured bytes.
                    byte[] portraitBytes = FaceCapture.getCapturedImage();
                    if (portraitBytes != null) {
                        LogUtils.debug("人像采集成功");
                        // NO_WRAP leaves out line breaks, so the result and the request carry the
                        // same single-line string.
                        String portrait = Base64.encodeToString(portraitBytes, Base64.NO_WRAP);
                        authResult.setPortrait(portrait);
                        authData.setPortrait(Base64.encodeToString(portraitBytes, Base64.NO_WRAP));
                        portraitPage.showCaptureSuccess();
                        IDAuthDataBean idAuthDataBean = new IDAuthDataBean();
                        authData.setAuthMode(authApplResp.getAuthData().getMode());
                        authData.setIdInfo(authApplResp.getIdInfo());
                        idAuthDataBean.setClientType("sdk");
                        idAuthDataBean.setApiVersion("3.2.0");
                        idAuthDataBean.setAuthorizInfo(authApplResp.getAuthorizInfo());
                        idAuthDataBean.setAuthData(authData);
                        // The request pairs the gathered authData with client type "sdk", a fixed
                        // API version and the authorization info; BleAuthDataCallback receives the
                        // reply.
                        AuthHttpClient.submitAuthData(this, idAuthDataBean, new BleAuthDataCallback(this));
                        return;
                    }
                }
                LogUtils.debug("人像采集失败");
                portraitPage.showCaptureFailed();
                break;
            default:
                break;
        }
    }

    private void readCardAsync(cn.com.fri.c.a bleCard, String nonce, int uploadType) {
        showLoading("读卡中，请稍候");
        // The read runs in ReadCardTask on a new thread rather than the caller's, after the
        // loading dialog is shown on the calling thread.
        new Thread(new ReadCardTask(this, nonce, bleCard, uploadType)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bleService stays null until it is assigned elsewhere; on each resume its d and b fields
        // are pointed at this activity's scan and card callbacks again.
        if (bleService != null) {
            bleService.d = scanCallback;
            bleService.b = bleCallback;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(bleServiceConnection);
        handler.removeCallbacksAndMessages(null);
    }

    final void showExitDialog() {
        // Only the confirm button has an action, backClickListener, which finishes the activity;
        // the cancel button just closes the dialog.
        showConfirmDialog(getString(R.string.wa_tips_exit_auth), "取消", "退出", null, backClickListener);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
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
                // inside: updates stop and a success toast shows. A distance of 800 shows the
                // retry dialog and updates go on.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 51) {
            // Both fine and coarse location must be granted. A shorter array, such as an empty one
            // from a cancelled prompt, counts as denied and leads to the settings dialog.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //权限拿到才启动蓝牙读卡
                startBleAuth();
            } else {
                showConfirmDialog("搜索附近的认证徽章需要\"位置\"权限，请到系统设置中开启该权限，以进行下一步操作。",
                        "取消", "去设置", null, new BleSettingsClickListener(this));
            }
        }
    }

}
