/*
 * Hosts a Weex page loaded from the "url" extra, with title and bar options taken from the other
 * extras. It waits for a "login" event on RxBus, which JSLoginFinishListener handles. It registers
 * itself with RouterTracker by the URL path, pops that entry on back, and mirrors Weex rendering
 * states onto a loading image and a status view. Permission results are re-sent as a local
 * broadcast for local receivers.
 */
package com.eldero.android.product.appproject.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.AppUtils;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.weex.databinding.ActivityWxpageBinding;
import com.eldero.android.weex.intent.AbsWeexActivity;
import com.eldero.android.weex.navigator.RouterTracker;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import app.listeners.JSLoginBackListener;
import app.listeners.JSLoginFinishListener;

import io.reactivex.disposables.Disposable;

public class JSLoginActivity extends AbsWeexActivity<ActivityWxpageBinding> implements WXSDKInstance.NestedInstanceInterceptor {
    private static final String TAG = "WXPageActivity";

    public String url = "";
    public String title = "";
    public boolean hidebar = false;
    public boolean isdark = true;

    private Disposable loginDisposable;

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }


    @Override
    public ActivityWxpageBinding getBinding(LayoutInflater inflater) {
        return ActivityWxpageBinding.inflate(inflater);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        super.initData();
        // On an unsupported CPU the method returns before loading, tracking or subscribing, which
        // leaves loginDisposable null; onDestroy checks for that.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            ToastUtils.showShort("只支持arm架构设备!");
            return;
        }
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        hidebar = getIntent().getBooleanExtra("hidebar", false);
        // Missing boolean extras default to hidebar false and isdark true.
        isdark = getIntent().getBooleanExtra("isdark", true);
        binding.topbar.setTitle(title);
        if (hidebar) {
            binding.topbar.setVisibility(View.GONE);
            BarUtils.hideStatusBar(this, isdark);
        }
        String path = "";
        // When url is empty, nothing is loaded and the tracker receives the empty path.
        if (!StringUtils.isEmpty(url)) {
            Uri data = Uri.parse(url);
            path = data.getPath();
            loadUrl(data.toString(), BaseConfig.SITEID);
        }
        RouterTracker.getInstance().push(this,path);

        // The subscription is kept so onDestroy can dispose of it and stop events from reaching a
        // finished activity.
        loginDisposable = RxBus.getInstace().toObservable("login").subscribe(new JSLoginFinishListener(this));
    }

    @Override
    public void onDestroy() {
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Sets the inherited mContainer to this layout's Weex page container.
        mContainer = binding.wxpage.container;
        binding.topbar.setLeftView(R.drawable.backbutton_txt);
        binding.topbar.setLeftViewMargin(DensityUtils.dp2px(12.0F), 0, 0, 0);
        binding.topbar.setOnLeftClickListener(JSLoginBackListener.INSTANCE);

        // A refresh from the status view and, in debug builds, the right top-bar button both call
        // onReload.
        binding.wxpage.statusView.setOnRefreshListener(this::onReload);

        if (AppUtils.isDebug()) {
            binding.topbar.setRightView(R.drawable.ic_refresh);
            binding.topbar.setOnRightClickListener(this::onReload);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only pops the tracker entry and does not finish the
        // activity here.
        RouterTracker.getInstance().pop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        binding.wxpage.imageLoading.setVisibility(View.GONE);
        // Error code "-2013" only hides the status view; every other code shows the error state,
        // whose refresh calls onReload.
        if ("-2013".equals(errCode)) {
            binding.wxpage.statusView.hideView();
        } else {
            binding.wxpage.statusView.showError();
        }
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        JLog.d(TAG, "Nested Instance created.");
    }

    @Override
    public void preRenderPage() {
        // Shown before rendering and hidden again in onViewCreated or onException.
        binding.wxpage.imageLoading.setVisibility(View.VISIBLE);
        binding.wxpage.statusView.showLoading();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        super.onViewCreated(instance, view);
        binding.wxpage.imageLoading.setVisibility(View.GONE);
        binding.wxpage.statusView.hideView();
    }

    /**
     * 将权限请求结果以本地广播转发
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Receivers must listen for the "requestPermission" action and read the extras under these
        // exact keys.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
