/*
 * Serves as the base for the auth screens. onCreate sets the layout and then calls overridable
 * hooks in a fixed order, so subclasses read their arguments before they build views and data, and
 * only then ask for permissions. A request with code 51 that is already granted, or granted later
 * in onRequestPermissionsResult, starts one shared AMap location client, whose fixes go to
 * onLocationChanged. onDestroy closes the loading dialog and destroys the location client.
 */
package cn.zaltalor.sdk.wiiauth.base;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import cn.zaltalor.sdk.wiiauth.widget.CommonDialog;
import cn.zaltalor.sdk.wiiauth.widget.dialog.loading.LoadingDialogBuilder;

/**
 * 认证页面基类：设置布局，依次读取参数（readArguments / initData(Bundle)）、初始化控件、初始化数据、刷新结果、
 * 申请权限；定位权限（请求码 51）获准后开始高德定位，结果交给 onLocationChanged
 */
public abstract class BaseActivity extends FragmentActivity implements AMapLocationListener {
    /**
     * Created on the first granted code-51 request and reused after that; destroyed in onDestroy.
     */
    private AMapLocationClient locationClient;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Null when the intent has no extras; both hooks receive it as it is.
        Bundle extras = getIntent().getExtras();
        readArguments(extras);
        // Receives the intent extras, not the saved instance state, whatever the parameter is
        // called.
        initData(extras);
        initViews();
        initData();
        refreshResultView();
        requestPermissions();
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void refreshResultView() {
    }

    public void requestPermissions() {
    }

    /**
     * Delegates to the two-argument check and drops its boolean result.
     */
    public void requestPermissionCompat(int requestCode, String... permissions) {
        requestPermissions(requestCode, permissions);
    }

    /**
     * 已全部获准时返回 true（定位权限则开始定位），否则向用户申请并返回 false
     */
    public boolean requestPermissions(int requestCode, String... permissions) {
        for (String permission : permissions) {
            // One missing permission makes it request the whole array and return at once, without
            // checking the rest.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return false;
            }
        }
        // Code 51 marks the location request. When every permission is already held, no result
        // callback comes, so location must start here.
        if (requestCode == 51) {
            startLocation();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, counts as denied; otherwise every
        // entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // A denial leaves location off; other request codes get no handling here.
        if (requestCode == 51 && granted) {
            startLocation();
        }
    }

    private void startLocation() {
        // Builds the client and sets the listener only once; a later call just starts location
        // again on the same client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
    }

    public void showLoading(String message) {
        LoadingDialogBuilder.with(this).setMessage(message).show();
    }

    public void dismissLoading() {
        // Static dismiss on the builder, the counterpart of the with(this) call in showLoading.
        LoadingDialogBuilder.dismiss();
    }

    public void showMessage(String message) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String message) {
        showMessage(message);
    }

    public void showSuccessToast(String message) {
        showMessage(message);
    }

    public CommonDialog createDialog() {
        return new CommonDialog(this);
    }

    /**
     * 按钮文字为空时用“取消”“确定”；监听为空的按钮只关闭对话框
     */
    public void showConfirmDialog(String message, String negative, String positive,
                                  View.OnClickListener onNegative, View.OnClickListener onPositive) {
        // The dialog cannot be cancelled, so the user must press a button; both listeners receive
        // a null View.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(TextUtils.isEmpty(negative) ? "取消" : negative, (dialog, which) -> {
                    if (onNegative != null) {
                        onNegative.onClick(null);
                    }
                })
                .setPositiveButton(TextUtils.isEmpty(positive) ? "确定" : positive, (dialog, which) -> {
                    if (onPositive != null) {
                        onPositive.onClick(null);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void showDialog(String message, String negative, String positive,
                           View.OnClickListener onNegative, View.OnClickListener onPositive) {
        showConfirmDialog(message, negative, positive, onNegative, onPositive);
    }

    public void showScopeCheckFailedDialog(View.OnClickListener onExit) {
        // The blank negative text falls back to 取消, so a cancel button still appears, and it only
        // closes the dialog.
        showConfirmDialog("您不在本次认证允许的范围内，无法继续认证", "", "退出", null, onExit);
    }

    public void showRetryDialog(View.OnClickListener onExit) {
        // Retry runs the code-51 permission check again, which starts location directly if both
        // permissions are already held.
        showConfirmDialog("定位失败或不在认证允许的范围内，请检查定位后重试", "重试", "退出",
                v -> requestPermissions(51, "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"), onExit);
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog so that it does not outlive the activity.
        LoadingDialogBuilder.dismiss();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
