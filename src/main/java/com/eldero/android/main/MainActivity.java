/*
 * Main screen that hosts the routed home fragment in the main_fram container and dispatches the
 * results of activities started from it. initData forwards the offlineMsg and url launch values to
 * the home fragment, then calls the presenter's isLockOpen. initView wires the debug button to the
 * routed AttachSideService and shows it when AppUtils.isDebug() is true. The @Autowired fields
 * must be injected before these run, or url, offlineMsg and attachSideService keep their defaults.
 */
package com.eldero.android.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.AppUtils;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.main.databinding.ActivityFrameCenterBinding;
import com.eldero.android.service.AttachSideService;

import cn.jzvd.Jzvd;

/**
 * 应用主页
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity<MainPresenter, ActivityFrameCenterBinding> implements MainContract.View {

    @Autowired
    public boolean offlineMsg = false;

    @Autowired
    public String url = "";

    @Autowired(name = "/main/AttachSideOnClick")
    public AttachSideService attachSideService;
    /**
     * Current home fragment: swapped on request code 7 and the receiver of results whose codes
     * this activity does not handle.
     */
    private Fragment fragment;

    @Override
    public void setPresenter() {
        presenter = new MainPresenter();
    }

    @Override
    public ActivityFrameCenterBinding getBinding(LayoutInflater inflater) {
        return ActivityFrameCenterBinding.inflate(inflater);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String text) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // The launch extras are passed on, so the home fragment sees the same offlineMsg and url
        // this activity received.
        fragment = (Fragment) ARouter.getInstance().build("/channel/HomeCenterFragment")
            .withBoolean("offlineMsg", offlineMsg)
            .withString("url", url)
            .navigation();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.main_fram, fragment);
        fragmentTransaction.commit();

        presenter.isLockOpen(this);
    }

    @Override
    public void initView() {
        BarUtils.hideStatusBar(this, true);
        // The listener is set even while the button stays hidden, so attachSideService must be
        // non-null by the time of a click.
        binding.asBtnDebug.setOnClickListener(v -> attachSideService.onClick(v));
        if (AppUtils.isDebug()) {
            binding.asBtnDebug.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, code 7 rebuilds the home fragment without the launch extras and replaces
        // the old one. Any other result code keeps the current fragment.
        if (requestCode == 7) {
            if (resultCode != Activity.RESULT_OK) return;
            fragment = (Fragment) ARouter.getInstance().build("/channel/HomeCenterFragment").navigation();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.main_fram, fragment);
            fragmentTransaction.commit();
        } else if (requestCode == 9) {//扫描二维码
            if (resultCode != Activity.RESULT_OK) return;
            String result = data.getStringExtra("SCAN_RESULT");
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showShort("已取消");
            } else {
                // Dispatch is by content: a result containing .js or .wx, such as host/page.js,
                // opens the Weex page. Anything else opens the web view.
                if (result.contains(".js") || result.contains(".wx")) {
                    ARouter.getInstance().build("/weex/WXPageActivity")
                        .withString("url", result)
                        .navigation();
                } else {
                    ARouter.getInstance().build("/jssdk/WebviewActivity")
                        .withString("url", result)
                        .navigation();
                }
            }
        } else if (requestCode == 10) {//登录
            // Traced cases: canceled with null data relaunches login, and canceled with data
            // returns quietly. OK with null data relaunches login, and OK with ISOK false
            // relaunches login. Only OK with ISOK true leaves the user on this screen.
            if (resultCode != Activity.RESULT_OK || data == null) {
                if (data == null) {
                    intentLogin();
                }
                return;
            }
            boolean isok = data.getBooleanExtra("ISOK", false);
            if (!isok) intentLogin();
        } else {
            // Other request codes are forwarded to the current home fragment so it can handle its
            // own requests.
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void intentLogin() {
        ARouter.getInstance().build("/weex/WXLoginActivity")
            .withString("url", BaseConfig.LOGIN_WEEX_URL)
            .withString("title", "登录")
            .navigation();
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled back, the press ends there.
        if (Jzvd.backPress()) {
            return;
        }
        // Exit needs the double-click check to pass. A single press only shows the apply_exit
        // hint.
        if (DoubleClickUtils.isDoubleClick(2000)) {
            ToastUtils.cancel();
            finish();
        } else {
            ToastUtils.showShort(R.string.apply_exit);
        }
    }

}
