/*
 * Weex face-scan module that works only for a logged-in user. It requests camera and storage
 * permissions, hands the user's token to SweepFacePermissionCallback and waits for the outcome on
 * a local broadcast. Only one receiver is kept at a time. That receiver ignores broadcasts unless
 * the shared cloudWalk faceFrom flag is "sweepFace", removes itself on the first one it accepts
 * and reports success only for result 10. When the activity is destroyed, the permission request
 * is disposed and the receiver removed.
 */
package com.eldero.android.product.appproject.weexlib;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialog.listeners.SweepFacePermissionCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.service.UserService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * weex 扫脸模块（auth）：以当前用户 token 做活体检测，通过后回调
 */
@Route(path = "/product/appproject/weexlib/SweepFaceModule")
public class SweepFaceModule extends com.eldero.android.jssdklib.certify.SweepFaceModule {

    private Disposable disposable;
    private BroadcastReceiver receiver;

    @Override
    protected void onSweepFace(String name, String idCard) {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        if (user == null) {
            ToastUtils.showShort("请先登录");
            return;
        }
        // Drops any receiver left from an earlier scan, so one broadcast cannot trigger two
        // results.
        unregister();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!"sweepFace".equals(SPUtils.init("cloudWalk").getString("faceFrom"))) {
                    return;
                }
                // Unregistering before acting makes the receiver one-shot, so later broadcasts are
                // not received.
                unregister();
                // A broadcast without the extra reads as 0 and is treated as a failure.
                int result = intent.getIntExtra("result", 0);
                if (result == 10) {
                    onSweepFaceResult(String.valueOf(result));
                } else {
                    ToastUtils.showShort("认证失败");
                }
            }
        };
        LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).registerReceiver(receiver, new IntentFilter("action.broadcast.server"));
        // The weex context is cast to Activity, so this module must run inside an Activity for
        // RxPermissions to work.
        disposable = new RxPermissions((Activity) mWXSDKInstance.getContext())
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new SweepFacePermissionCallback(this, user.getToken()));
    }

    private void unregister() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        unregister();
    }
}
