/*
 * Provides an ARouter-registered click handler that opens a bottom sheet of Weex debugging
 * actions. The choices switch between each channel's remote base and a locally entered Weex base
 * URL, rebuild the home fragment, broadcast a page reload, or request camera permission for QR
 * scanning. The chosen base is kept in SPUtils under "weeDebug" and "weexLocalUrl".
 * FragmentFactory reads those keys again when it builds page URLs, so renaming a key here changes
 * which base URL those pages load.
 */
package com.eldero.android.product.appproject.main;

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
import com.eldero.android.product.R;
import com.eldero.android.service.AttachSideService;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.listeners.NoOpNegativeListener;
import app.listeners.QrCaptureListener;

@Route(path = "/product/appproject/main/AttachSideOnClick")
public class AttachSideOnClick implements AttachSideService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void onClick(View view) {
        // The order of the item array below must match the switch cases; inserting an item shifts
        // every later action.
        new JmBottomSheetDialog.Builder(view.getContext()).setTitle("")
                .addItems(new String[]{"线上调试", "本地调试", "刷新页面", "扫一扫"})
                .setItemClickListener((parent, position) -> {
                            switch (position) {
                                case 0:
                                    // Clearing the flag makes later URL building use each
                                    // channel's own offline base instead of the stored local one.
                                    SPUtils.init().putBoolean("weeDebug", false);
                                    refreshHomeCenter(view.getContext());
                                    break;
                                case 1:
                                    debugWeexLocal(view.getContext());
                                    break;
                                case 2:
                                    // Only local receivers registered for the "INSTANCE_RELOAD"
                                    // action see this; nothing else happens on this path.
                                    LocalBroadcastManager.getInstance(view.getContext())
                                            .sendBroadcast(new Intent("INSTANCE_RELOAD"));
                                    break;
                                case 3:
                                    intentQRCode(view.getContext());
                                    break;
                                default:
                                    break;
                            }
                        }).create().show();

    }

    private void debugWeexLocal(Context context) {
        String weexlocalurl = SPUtils.init().getString("weexLocalUrl", "");
        if (!weexlocalurl.startsWith("http://") && !weexlocalurl.startsWith("https://")) {
            weexlocalurl = "http://" + weexlocalurl;
        }

        new JmDialog.Builder(context).setTitle("").setMessage("请输入weex的根路径")
                .setEditText(weexlocalurl)
                .setNegativeButton("取消", NoOpNegativeListener.INSTANCE).setPositiveButton("确定",
                (dialog, which, mEditText) -> {
                    // Runs only on confirm: the flag, the trimmed text and the Weex base URL are
                    // all updated before the home fragment is rebuilt, so the new fragment sees
                    // the new settings.
                    SPUtils.init().putBoolean("weeDebug", true);
                    SPUtils.init().putString("weexLocalUrl", mEditText.trim());
                    BaseConfig.initWeexBaseURL(mEditText.trim());
                    refreshHomeCenter(context);
                }).create().show();
    }

    private void refreshHomeCenter(Context context) {
        // Any other context makes this a silent no-op; the replacement also needs the activity
        // layout to contain R.id.main_fram.
        if (context instanceof FragmentActivity) {
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build("/channel/HomeCenterFragment").navigation();
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.main_fram, fragment);
            transaction.commit();
        }
    }

    //请求摄像头权限
    @SuppressLint("CheckResult")
    private void intentQRCode(Context context) {
        // The context must be an Activity for this cast; the listener receives the grant result
        // for both camera and storage.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new QrCaptureListener(context));
    }
}
