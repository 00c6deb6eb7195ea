/*
 * Runs the account write-off screen: it reads the logged-in user, offers a tip and an apply
 * action, and requires face verification before the write-off application can start.
 * getSilentLiveness asks for camera and storage permission, then starts verification tagged
 * "writeOff". The result arrives as a local broadcast that DefaultBroadcastReceiver acts on only
 * when the stored "faceFrom" matches that tag. On success the screen routes to the application
 * page and closes; onDestroy disposes the permission subscription and unregisters the receiver.
 */
package com.eldero.android.product.appproject.set.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.databinding.ActivityWriteOffBinding;
import com.eldero.android.product.utils.CloudWalk;
import com.eldero.android.service.UserService;
import com.eldero.android.setting.SettingPresenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import app.set.listeners.WriteOffConfirmClickListener;
import app.set.listeners.WriteOffTipClickListener;

/**
 * @Description: 账号注销
 */
@Route(path = "/product/set/activity/WriteOffActivity")
public class WriteOffActivity extends BaseActivity<SettingPresenter, ActivityWriteOffBinding> {

    /**
     * Filled by the router; initView reads the user from it only when it is set.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    private DefaultBroadcastReceiver receiver;
    public static final int PERMISSION_REQUEST_CODE = 0; //设置权限请求请求码
    private UserInfoBean userInfoBean;
    /**
     * Keeps the permission request subscription so onDestroy can dispose it.
     */
    private Disposable mDisposable;

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        // Registered before any verification can start, so the result broadcast reaches this
        // screen.
        receiver = new DefaultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("action.broadcast.server");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);


        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        /**
         * 注销温馨提示
         */
        binding.writeRemind.setOnClickListener(WriteOffTipClickListener.INSTANCE);
        /**
         * 注销申请
         */
        binding.writeoffApply.setOnClickListener(new WriteOffConfirmClickListener(this));
    }


    //人脸识别
    private void getSilentLiveness() {
        // RxPermissions emits true only when every requested permission is granted; a refusal
        // shows a toast and closes the screen.
        mDisposable = new RxPermissions(this)
                //请求摄像头、存储权限
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) { //权限允许
                        CloudWalk.getInstance().startLiveNew(WriteOffActivity.this, "jisnzjk", userInfoBean.getToken(), "1", "writeOff");
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用照相机组件");
                        finish();
                    }
                });
    }


    /**
     * 重新请求权限
     */
    public void onRetryPermission(int code, String permission, String dialogContent) {
        // Repeats the permission request and verification from the start.
        getSilentLiveness();
    }

    @Override
    public ActivityWriteOffBinding getBinding(LayoutInflater inflater) {
        return ActivityWriteOffBinding.inflate(inflater);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a permission result from arriving after the screen is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        //注销广播监听器
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        private DefaultBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String faceFrom = SPUtils.init("cloudWalk").getString("faceFrom"); //账号注销提交人脸数据回调
            // Reacts only to verification started with the "writeOff" tag; results tagged
            // "setting" belong to the settings screen and are ignored here.
            if (faceFrom.equals("writeOff")) {
                int resultCode = intent.getIntExtra("result", 0);
                // 10 takes the success branch, as in SettingActivity; a missing extra reads as 0
                // and shows the failure toast.
                if (resultCode == 10) {

                    /**
                     * 注销申请
                     */
                    ARouter.getInstance().build("/product/set/activity/WriteOffApplyActivity").navigation();
                    // Closing here means back from the application screen does not return to this
                    // one.
                    WriteOffActivity.this.finish();
                } else {
                    ToastUtils.showShort(StringUtils.isEmpty(SPUtils.init("cloudWalk").getString("faceErrorMsg")) ? "认证失败" : SPUtils.init("cloudWalk").getString("faceErrorMsg"));
                }
            }
        }

    }
}
