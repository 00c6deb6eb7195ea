/*
 * Hosts a Weex page for a login flow, opened through ARouter at the route below. initData reads
 * the page url, title and bar options from the intent, loads the url with the site id, records the
 * page in RouterTracker and listens for a "login" event. initView wires the top bar and status
 * view and hands the layout's container to the inherited mContainer. The render callbacks switch
 * between the loading image, the error view and the page, and permission results are rebroadcast
 * locally so other receivers can get them.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.user.callback.TopBarBackListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.AppUtils;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.weex.databinding.ActivityWxpageBinding;
import com.eldero.android.weex.intent.AbsWeexActivity;
import com.eldero.android.weex.navigator.RouterTracker;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

@Route(path = "/product/appproject/user/JSJssdkLoginActivity")
public class JSJssdkLoginActivity extends AbsWeexActivity<ActivityWxpageBinding> implements WXSDKInstance.NestedInstanceInterceptor {
    /**
     * Log tag, used only for the nested-instance message.
     */
    private static final String TAG = "WXPageActivity";
    public String url = "";
    public String title = "";
    /**
     * These defaults match the fallbacks passed to getBooleanExtra in initData.
     */
    public boolean hidebar = false;
    public boolean isdark = true;
    public static final int defaultCode = 0x00;

    @Override
    public ActivityWxpageBinding getBinding(LayoutInflater inflater) {
        return ActivityWxpageBinding.inflate(inflater);
    }

    @Override
    public void initData() {
        super.initData();
        // On an unsupported CPU the toast is the only result: no url is loaded, nothing is pushed
        // to RouterTracker and the login subscription is never made.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            ToastUtils.showShort("只支持arm架构设备!");
            return;
        }
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        hidebar = getIntent().getBooleanExtra("hidebar",false);
        isdark = getIntent().getBooleanExtra("isdark",true);

        binding.topbar.setTitle(title);
        if(hidebar){
            binding.topbar.setVisibility(View.GONE);
            BarUtils.hideStatusBar(this,isdark);
        }
        // Stays empty when no url is passed, so RouterTracker still receives an entry with an
        // empty path; otherwise only the path part of the url is recorded, without scheme, host or
        // query.
        String path = "";
        if (!StringUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            path = uri.getPath();
            loadUrl(uri.toString(), BaseConfig.SITEID);
        }
        //推入路由栈
        RouterTracker.getInstance().push(this,path);
        // A finished login closes the screen with RESULT_OK, which the pages that opened it for result (request 1122)
        // wait for; the subscription ends with the screen.
        RxBus.getInstace().toObservable("login").compose(this.<RxEventMsg>bindToLifecycle())
                .subscribe(event -> { setResult(RESULT_OK); finish(); });
    }


    @Override
    public void initView() {
        // Points the inherited mContainer field of AbsWeexActivity at this layout's container.
        mContainer = binding.wxpage.container;
        binding.topbar.setLeftView(R.drawable.backbutton_txt);
        binding.topbar.setLeftViewMargin(DensityUtils.dp2px(12),0,0,0);
        binding.topbar.setOnLeftClickListener(TopBarBackListener.INSTANCE);
        // Both the status view's refresh and, in debug builds only, the right toolbar button call
        // onReload.
        binding.wxpage.statusView.setOnRefreshListener(this::onReload);

        if (AppUtils.isDebug()){
            binding.topbar.setRightView(R.drawable.ic_refresh);
            binding.topbar.setOnRightClickListener(this::onReload);
        }
    }

    /**
     * 返回时弹出路由栈
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the only thing back does here is
        // RouterTracker.pop().
        RouterTracker.getInstance().pop();
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance wxsdkInstance, NestedContainer nestedContainer) {
        JLog.d(TAG, "Nested Instance created.");
    }
    /*错误提示*/
    @Override
    @SuppressLint("SetTextI18n")
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Every error hides the loading image; only what the status view shows depends on the
        // error code.
        binding.wxpage.imageLoading.setVisibility(View.GONE);
        if ("-2013".equals(errCode)) {
            binding.wxpage.statusView.hideView();//该错误码不显示错误页面
        } else {
            binding.wxpage.statusView.showError();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Repackages the result as a local broadcast with action "requestPermission", carrying the
        // request code, the permission names and the grant results, so receivers registered with
        // LocalBroadcastManager get them in addition to the super call.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        super.onViewCreated(instance, view);
        // Once Weex returns the rendered view, the loading image and status view that
        // preRenderPage showed are both hidden.
        binding.wxpage.imageLoading.setVisibility(View.GONE);
        binding.wxpage.statusView.hideView();
    }

    @Override
    public void preRenderPage() {
        // Runs before rendering; onViewCreated undoes this on success and onException on failure.
        binding.wxpage.imageLoading.setVisibility(View.VISIBLE);
        binding.wxpage.statusView.showLoading();
    }
}
