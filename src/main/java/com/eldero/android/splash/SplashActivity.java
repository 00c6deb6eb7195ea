/*
 * Runs the launch screen. initData checks the app signature and the emulator state, then asks
 * SplashPresenter for the agreement status. The presenter answers through the SplashContract.View
 * callbacks here, which either show the privacy dialog or start MyCount. MyCount drives the round
 * progress bar for four seconds and then calls intentNext, which opens the help guide or the main
 * screen and finishes this activity. MyHandler receives location results and feeds province and
 * city into analytics, while onDestroy cancels the timer and the Rx subscriptions that these paths
 * share.
 */
package com.eldero.android.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.snackbar.Snackbar;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.AndroidSimulator;
import com.eldero.android.complat.AppSignCheck;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.utils.GetRegionUtils;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.splash.databinding.ActivitySplashBinding;
import com.eldero.android.widget.dialog.JmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import j.h.a.m.k_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity<SplashPresenter, ActivitySplashBinding>
        implements SplashContract.View {

    //隐私政策弹窗
    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;

    //友盟推送
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;

    private MyCount myCount;
    private RxPermissions mRxPermissions;
    private AMapLocationUtils mLocationUtil;
    /**
     * Static, so a location stored by MyHandler stays available to startMyCount in later instances
     * within the same process; province and city both start empty.
     */
    private static String province = "";
    private static String city = "";

    /**
     * Set by showSplash from the first picture's link; gotolinkOnClick does nothing while it is
     * empty.
     */
    private String linkUrl = "";

    //启动页定位
    private Disposable mLocationDisposable;

    //下载图片
    private Disposable mDownloadDisposable;

    @Override
    public ActivitySplashBinding getBinding(LayoutInflater inflater) {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setPresenter() {
        presenter = new SplashPresenter();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // A failed signature check shows a toast, finishes after 2000 ms and returns before the
        // emulator check and the agreement request.
        if(!AppSignCheck.isCheck(BaseConfig.APP_SIGN)){
            ToastUtils.showShort("非法应用，两秒后退出！");
            //延迟两秒关闭
            new Handler().postDelayed(this::finish, 2000);
            return;
        }

        // Any one of the three checks is enough to show the notice; the flow continues to the
        // agreement request either way.
        boolean isSimulator = AndroidSimulator.notHasBlueTooth()||AndroidSimulator.isFeatures()||AndroidSimulator.checkIsNotRealPhone();
        if (isSimulator) {
            new JmDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("当前运行环境为模拟器")
                    .setPositiveButton("确定",null)
                    .create(false).show();
        }

        // The presenter answers asynchronously with startMyCount, showAgreement or showErrorView.
        presenter.getAgreement();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        BarUtils.hideStatusBar(this,false);
        // Clears the grayscale setting for this start; a later getSplash response can turn it on
        // again from its opengjr value.
        ElderoUtils.setGrayscale(false);

        // Retrying from the status view reruns initData, including the signature and emulator
        // checks.
        binding.statusView.setOnRefreshListener(this::initData);

        // Must exist before showAgreement and downloadIvOnClick use it.
        mRxPermissions = new RxPermissions(this);

        presenter.getLocalPic();
        downloadIvOnClick();
    }

    @Override
    public void showAgreement() {
        // The third callback stores agreePolicy=true, so getAgreement takes the startMyCount
        // branch on later launches. It then starts push init and requests phone-state and location
        // permissions.
        agreementService.showAgreement(this, this::startMyCount, (reason, stringId) -> {
            SPUtils.init().put("agreePolicy", true);
            umPushRelInit();
            mLocationDisposable = mRxPermissions.request(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .compose(this.<Boolean>bindUntilEvent(j.c0.a.g.a.DESTROY))
                    .subscribe(aBoolean -> {
                        // The countdown starts whether or not the permissions were granted; only
                        // location depends on the grant.
                        runOnUiThread(this::startMyCount);
                        if (aBoolean) {
                            // MyHandler holds the activity only through a weak reference, so a
                            // pending location result does not keep it reachable.
                            mLocationUtil = new AMapLocationUtils(new SplashActivity.MyHandler(SplashActivity.this));
                            mLocationUtil.startLocation();
                        }
                    });
        });
    }

    public void jumpRlOnClick(View view) {
        // Cancelling first stops onFinish from calling intentNext a second time.
        if (myCount != null) {
            myCount.cancel();
        }
        intentNext();
    }

    @SuppressLint("CheckResult")
    public void downloadIvOnClick() {
        // Subscribed once from initView. Events on the stream are throttled to the first in any
        // 500 ms window, then passed through a WRITE_EXTERNAL_STORAGE permission request, and only
        // a granted result triggers downloadPic.
        mDownloadDisposable = k_2.c0(binding.splashDownloadIv).compose(this
                .bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(mRxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    if (granted) {
                        presenter.downloadPic();
                    }
                });

    }

    public void gotolinkOnClick(View v) {
        // Until showSplash supplies a link, tapping does nothing and the countdown keeps running.
        if (!StringUtils.isEmpty(linkUrl)) {
            if (myCount != null) {
                myCount.cancel();
            }
            // intentNext opens the next screen and finishes first; the web page is started
            // afterwards with the stored link.
            intentNext();
            ARouter.getInstance()
                    .build("/jssdk/WebviewActivity")
                    .withString("url", linkUrl)
                    .withString("topType", "0")
                    .navigation();
        }
    }

    @Override
    public void showLocalPic(String path) {
        ElderoUtils.grayscale(getWindow().getDecorView());
        // A non-empty path means a cached splash image exists, so it is shown together with the
        // download button; otherwise the button is hidden and the default background is used. For
        // example, getLocalPic returns "" before any image has been saved, so the else branch
        // runs.
        if (path != null && !"".equals(path)) {
            binding.splashDownloadIv.setVisibility(View.VISIBLE);
            new ImageLoader.Builder().into(binding.splashBgIv).load(path).show();
            getWindow().setBackgroundDrawableResource(R.drawable.splash_white_bg);
        } else {
            binding.splashDownloadIv.setVisibility(View.GONE);
            binding.splashBgIv.setImageDrawable(null);
            getWindow().setBackgroundDrawableResource(R.drawable.splash_defaule_bg);
        }
    }

    @Override
    public void showSplash(SplashEntity splashEntity) {
        // Reads only the first picture; the presenter calls this only when the list is non-empty.
        PicsBean pics = splashEntity.getPics().get(0);
        linkUrl = pics.getLink();
        if (pics.getText() != null && !"".equals(pics.getText())) {
            binding.splashTitleTv.setText(pics.getText());
            // Fades the title from fully transparent to opaque over 500 ms, only when text is
            // present.
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            animationSet.addAnimation(alphaAnimation);
            binding.splashTitleTv.startAnimation(animationSet);
        }
    }

    @Override
    public void startMyCount() {
        binding.splashJumpRl.setVisibility(View.VISIBLE);
        // 4000 ms with a 40 ms interval gives up to about 100 ticks, each adding 1 to progress, so
        // the bar nears 100 before onFinish sets it to exactly 100.
        myCount = new MyCount(4000, 40, this);
        // After the timer starts, splash data is requested and analytics are sent with the static
        // province and city. These stay empty until a location result arrives, and MyHandler sends
        // analytics again when one does.
        myCount.start();
        //请求开屏页接口
        presenter.getSplash();
        //普通用户统计
        presenter.sendNormalAnalytics(province, city);
    }

    @Override
    public void downloadSuccess() {
        Snackbar.make(binding.splashDownloadIv, "图片已保存", Snackbar.LENGTH_SHORT).k();
    }

    @Override
    public void downloadFailed() {
        Snackbar.make(binding.splashDownloadIv, "图片保存失败", Snackbar.LENGTH_SHORT).k();
    }

    @Override
    public void showErrorView() {
        binding.statusView.showError();
    }

    @Override
    public void showEmptyView() {
        binding.statusView.showEmpty();
    }

    @Override
    public void hideStatusView() {
        binding.statusView.hideView();
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void umPushRelInit() {
        if (pushService != null) {
            // Push init runs on a new background thread and is skipped when no push service was
            // injected.
            new Thread(() -> pushService.init(getApplication())).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        JLog.v("===onSaveInstanceState===");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the timer keeps onFinish from navigating after the activity is destroyed.
        if(myCount!=null) myCount.cancel();
        if(mLocationDisposable!=null) mLocationDisposable.dispose();
        if(mDownloadDisposable!=null) mDownloadDisposable.dispose();

        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
        }
        if (agreementService != null) {
            agreementService.cancelAgreement();
        }
    }

    private void intentNext() {
        // isFirst defaults to true, so a launch with no stored value goes to the help guide;
        // otherwise it goes to the main screen.
        if (SPUtils.init().getBoolean("isFirst", true)) {
            ARouter.getInstance().build("/helpguide/HelpGuideActivity").navigation();
        } else {
            ARouter.getInstance().build("/main/MainActivity").navigation();
        }
        // Finishing removes the splash screen from the back stack, so pressing back does not
        // return to it.
        finish();
    }

    /**
     * Handles location messages and reaches the activity through a weak reference, so the handler
     * does not hold the activity alive.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The message data carries province, city and district. They are stored in the
                // static fields, passed to GetRegionUtils and sent again as analytics.
                case 456://定位成功
                    if (mActivity.get() != null && mActivity.get().mLocationUtil != null) {
                        mActivity.get().mLocationUtil.stopLocation();
                    }
                    Bundle bundle = msg.getData();
                    province = bundle.getString("province", "");
                    city = bundle.getString("city", "");
                    String district = bundle.getString("district", "");
                    GetRegionUtils.setCityCode(mActivity.get(), province, city, district);

                    if (mActivity.get() != null && mActivity.get().presenter != null) {
                        mActivity.get().presenter.sendNormalAnalytics(province, city);
                    }
                    break;
                // On timeout, location is stopped and province and city keep whatever values they
                // already had.
                case 123://定位超时
                    if (mActivity.get() != null && mActivity.get().mLocationUtil != null) {
                        mActivity.get().mLocationUtil.stopLocation();
                    }
                    ToastUtils.showShort("定位超时");
                    break;
            }
        }
    }

    /**
     * Fills splashRoundPb while counting down; progress counts the ticks received, not the elapsed
     * time.
     */
    public static class MyCount extends CountDownTimer {
        private int progress = 0;
        private final WeakReference<SplashActivity> mActivity;

        public MyCount(long millisInFuture, long countDownInterval, SplashActivity activity) {
            super(millisInFuture, countDownInterval);
            mActivity = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                // Forces a full bar, since fewer ticks than the interval count can arrive.
                mActivity.get().binding.splashRoundPb.setProgress(100);
                mActivity.get().intentNext();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mActivity.get() != null) {
                progress += 1;
                mActivity.get().binding.splashRoundPb.setProgress(progress);
            }
        }
    }
}
