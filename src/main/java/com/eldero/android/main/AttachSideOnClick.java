/*
 * Debug menu exposed as an AttachSideService: onClick opens a bottom sheet with four actions. They
 * switch the Weex source to online or to a locally typed root URL, reload the page by local
 * broadcast, or start QR scanning. Both source choices write the weeDebug flag through SPUtils and
 * then rebuild the home fragment in the activity's main_fram container so the new setting takes
 * effect. Scanning first asks for camera and storage permissions, then opens the scan page with
 * request code 9, which MainActivity.onActivityResult handles.
 */
package com.eldero.android.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.service.AttachSideService;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

@Route(path = "/main/AttachSideOnClick")
// 应用留有的 Debug 接口，方便调试
public class AttachSideOnClick implements AttachSideService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void onClick(View v) {
        new JmBottomSheetDialog.Builder(v.getContext())
            .setTitle("")
            .addItems(new String[] {"线上调试", "本地调试", "刷新页面","扫一扫"})
            .setItemClickListener((item, position) -> {
                // Positions follow the item array order: 0 online, 1 local, 2 reload, 3 scan. Any
                // other position does nothing.
                switch (position) {
                    case 0:
                        SPUtils.init().putBoolean("weeDebug", false);
                        refreshHomeCenter(v.getContext());
                        break;
                    case 1:
                        debugWeexLocal(v.getContext());
                        break;
                    case 2:
                        // LocalBroadcastManager delivers INSTANCE_RELOAD only to receivers
                        // registered in this process.
                        LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("INSTANCE_RELOAD"));
                        break;
                    case 3:
                        intentQRCode(v.getContext());
                        break;
                }
            }).create().show();
    }

    private void debugWeexLocal(Context context) {
        String rootURL = SPUtils.init()
                .getString("weexLocalUrl", "http://weex-dev.example:31007/offlinePackage/2/1.3.0/APP_5.3.3/");
        if (!rootURL.startsWith("http://") && !rootURL.startsWith("https://")) {
            rootURL = "http://" + rootURL;
        }

        new JmDialog.Builder(context)
            .setTitle("")
            .setMessage("请输入weex的根路径")
            .setEditText(rootURL)
            .setNegativeButton("取消", (dialog, which, extra) -> { })
            .setPositiveButton("确定", (dialog, which, extra) -> {
                // The flag and base URL change only on confirm, and cancel leaves both untouched.
                // The typed text is trimmed before it becomes the Weex base URL.
                SPUtils.init().putBoolean("weeDebug", true);
                BaseConfig.initWeexBaseURL(extra.trim());
                refreshHomeCenter(context);
            }).create().show();
    }

    private void refreshHomeCenter(Context context) {
        // Without a FragmentActivity there is no support fragment manager, so the refresh is
        // silently skipped.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        // 重新加载首页 Fragment
        Fragment fragmentByTag = (Fragment) ARouter.getInstance().build("/channel/HomeCenterFragment").navigation();
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace rather than add, so the old home fragment is removed instead of staying under
        // the new one.
        fragmentTransaction.replace(R.id.main_fram, fragmentByTag);
        fragmentTransaction.commit();
    }

    @SuppressLint("CheckResult")
    private void intentQRCode(Context context) {
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // 获得权限后打开扫码页
                    if (granted) {
                        // Request code 9 must match the scan branch in
                        // MainActivity.onActivityResult. Navigating with the Activity is what
                        // routes the result back to it.
                        ARouter.getInstance().build("/scan/ScanActivity").navigation((Activity) context, 9);
                    }
                });
    }
}
