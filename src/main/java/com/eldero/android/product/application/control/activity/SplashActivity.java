/*
 * Runs the launch screen in stages. Once READ_PHONE_STATE is granted, it shows a skip button and a
 * 4-second countdown whose progress ring advances each tick, then opens the guide or main screen.
 * getConfigData wipes cached preferences when the stored version marker differs, loads cached ad
 * images and links from AdManager, and logs a saved user in again. When a network connection
 * exists, it also requests fresh ads, passing handler, whose messages 101 and 123 refresh the ad.
 * handlerlogin compares the saved device code with the user's and ends the session when they
 * differ. The timer, repeating ad runnable and permission subscription are stopped in onStop and
 * onDestroy.
 */
package com.eldero.android.product.application.control.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.SpHelper;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.config.AppConfig;
import com.eldero.android.complat.utils.NetworkUtil;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.util.CacheCleaner;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.data.model.CityRepository;
import com.eldero.android.product.application.data.entity.UserInfo;
import com.eldero.android.product.application.control.receiver.PushReceiver;
import com.eldero.android.product.base.advert.AdItem;
import com.eldero.android.product.base.advert.AdManager;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.widget.RoundProgressBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.android.tpush.XGPushManager;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_splash)
public class SplashActivity extends BaseActivity {

    /**
     * Ad entries; only the first one's URL and title are used.
     */
    private List<AdItem> adList = null;

    /**
     * Cached ad image paths; a non-empty list sets isCacheSuc so an image can be shown.
     */
    private List<String> adLists = null;

    @ViewInject(R.id.splash_bgimg)
    private ImageView splashimg;

    @ViewInject(R.id.splash_title_txt)
    private TextView titleTxt;

    @ViewInject(R.id.splash_jump_rl)
    RelativeLayout jumpRl;

    @ViewInject(R.id.splash_round_pb)
    RoundProgressBar roundPb;

    //启动页是否有广告
    private boolean isAd = false;

    //广告图片是否缓存成功
    private boolean isCacheSuc = false;

    //广告倒计时的类
    private JumpCountDownTimer jumpTimer;

    public PrefsUtil cacheHelper;

    private String preVersion = "";

    private boolean isFirst;

    private Runnable adRunnable;

    private static boolean isPush;

    private UserInfo info;

    //push
    private CityRepository pushmodel;

    private AdManager model;

    private UserModel usermodel;

    private String adUrl = "";

    private String adTitle = "";

    /**
     * 初始化时异步加载使用,保持延时
     */
    private Handler handler;

    private Handler handlerlogin;

    private Disposable disposable;

    /**
     * Cancelling the countdown keeps it from navigating later, and the splash finishes 500 ms
     * after leaving view, so it is not kept behind the next screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }

        new Handler().postDelayed(this::finish, 500);
    }

    @Override
    protected void onDestroy() {
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }
        // adRunnable reposts itself every 4000 ms, so its callbacks must be removed here or it
        // keeps running after destroy.
        if (handler != null && adRunnable != null) {
            handler.removeCallbacks(adRunnable);
        }
        if (disposable!=null){
            disposable.dispose();
        }


        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // The countdown and all config loading run only after READ_PHONE_STATE is granted; on
        // denial the screen just shows a toast.
        disposable = new RxPermissions(this).request(
                new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                }).subscribe(granted -> {
            if (granted) {
                jumpRl.setVisibility(View.VISIBLE);
                // 4000 ms at 40 ms ticks gives about 100 ticks, matching the 100 that onFinish
                // sets, so each tick adds one to the ring.
                jumpTimer = new JumpCountDownTimer(4000, 40,this);
                jumpTimer.start();
                getConfigData();
            } else {
                ToastUtils.showShort(R.string.refusing_authorization);
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private void getConfigData() {
        cacheHelper = new PrefsUtil();
        // Defaults to true when the setting was never saved; decides below whether PushReceiver is
        // registered.
        isPush = SpHelper.getInstance("config_info").getBoolean("issetting_pushopen", true);

        //安装新版本不会清除缓存，所以版本改变时清除缓存
        preVersion = (String) cacheHelper.get("version", "");
        // Any stored marker other than this one, or none at all, wipes both preference stores
        // before the new marker is written. That also resets "isfirst", so the guide shows again.
        if (!preVersion.equals("5.0.3")) {
            //清除全局缓存
            cacheHelper.clear();
            SpHelper.getInstance("appinfo").clear();
            cacheHelper.put("version", "5.0.3");
        }

        // Defaults to true, so a fresh or just-wiped install goes through the guide screen.
        isFirst = SpHelper.getInstance("appinfo").getBoolean("isfirst", true);

        model = new AdManager(SplashActivity.this);

        adLists = model.getImagePaths();

        if (adLists != null && adLists.size() > 0) {
            adList = model.getAdList();
            if (adList != null && adList.size() > 0) {
                adUrl = adList.get(0).getUrl();
                adTitle = adList.get(0).getTitle();
            }
            isCacheSuc = true;
        } else {
            isCacheSuc = false;
        }

        // Handles 1601 from the models it is passed to. If a saved device code exists and differs
        // from the stored user's, it posts a logout event and drops the push tag. It also clears
        // the user, asks the server to log out, and wipes local caches. An empty saved code skips
        // the check.
        handlerlogin = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1601) {
                    info = usermodel.getUserInfo();
                    if (info != null) {
                        String savedcode = (String) cacheHelper.get("devicecode", "");
                        String infocode = info.getDeviceCode();
                        if (!TextUtils.isEmpty(savedcode)) {
                            if (!savedcode.equals(infocode)) {
                                EventBus.getDefault().post(new LoginEvent("loginout"));
                                ToastUtils.showShort(R.string.already_logged);
                                if (info != null && !TextUtils.isEmpty(info.getPushTag())) {
                                    XGPushManager.deleteTag(SplashActivity.this, info.getPushTag());
                                }
                                usermodel.clearUser();
                                usermodel.requestLogout(info.getUserId());

                                //清除本地缓存的key
                                cacheHelper.put("devicecode", "");
                                CacheCleaner.clear();
                            }
                        }
                    }
                }
            }
        };

        // handlerlogin must already exist here because both models are constructed with it.
        initUserAndPush();

        // 101 refreshes only the ad link and title. 123 also reloads the image list and starts
        // adRunnable, which shows the first cached image and title and reschedules itself every
        // 4000 ms until onDestroy removes it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 101) {
                    adList = model.getAdList();
                    if (adList != null && adList.size() > 0) {
                        adUrl = adList.get(0).getUrl();
                        adTitle = adList.get(0).getTitle();
                    }
                } else if (msg.what == 123) {
                    adLists = model.getImagePaths();//重新获取广告图片列表
                    if (adLists != null && adLists.size() > 0) {
                        adList = model.getAdList();
                        if (adList != null && adList.size() > 0) {
                            adUrl = adList.get(0).getUrl();
                            adTitle = adList.get(0).getTitle();
                        }
                        isCacheSuc = true;
                    } else {
                        isCacheSuc = false;
                    }
                    adRunnable = new Runnable() {

                        @Override
                        public void run() {
                            if (isCacheSuc) {
                                // Only the first image and entry are shown, so each repeat redraws
                                // the same ad.
                                splashimg.setImageURI(Uri.parse(adLists.get(0)));
                                titleTxt
                                        .setText(adList.get(0).getTitle());
                            }
                            handler.postDelayed(adRunnable, 4000);
                        }
                    };
                    handler.post(adRunnable);
                }
                super.handleMessage(msg);
            }
        };

        if (isPush) {
            PushReceiver p = new PushReceiver(handler, SplashActivity.this);
            p.register();
        }

        // Without a network the cached ads loaded above are kept and no request is made.
        if (!NetworkUtil.isConnected(AppConfig.appContext)) {//无网络连接
            ToastUtils.showShort(getString(R.string.bad_net));
        } else {
            model.requestAds(handler);
        }

    }

    /**
     * 初始化用户信息并设置推送标签
     */
    private void initUserAndPush() {
        pushmodel = new CityRepository(
                SplashActivity.this, handlerlogin);
        pushmodel.loadData();

        usermodel = new UserModel(SplashActivity.this, handlerlogin);
        info = new UserInfo();
        // The new UserInfo is replaced at once; null means no saved user, so no login or push tag
        // is set.
        info = usermodel.getUserInfo();
        if (info != null) {
            usermodel.requestLogin(info
                    .getLoginName(), info.getPassword());

            if (!TextUtils.isEmpty(info.getPushTag())) {
                XGPushManager.setTag(SplashActivity.this, info.getPushTag());
            }
        }
    }

    //点击图片，跳出到广告详情页面
    @Event(R.id.splash_bgimg)
    private void splash_Click(View view) {
        // With no ad loaded, adUrl is empty and a click does nothing.
        if (!TextUtils.isEmpty(adUrl)) {
            WebviewActivity.start(this, adUrl, adTitle, "101", "0");
        }

    }

    //点击跳过
    @Event(R.id.splash_jump_rl)
    private void splash_jumpClick(View view) {
        // Cancelling first stops onFinish from also calling goToMain.
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }

        goToMain();
    }

    //跳转到引导页或主页面
    private void goToMain() {
        Intent intent = new Intent();
        // isfirst is cleared before the guide opens, so later launches go straight to the main
        // activity; the guide receives the main activity name as its next target.
        if (isFirst) {
            SpHelper.getInstance("appinfo").put("isfirst", false);
            intent.putExtra("targetActivity", AppConstants.MAIN_ACTIVITY);
            intent.putExtra("from", "splash");
            intent.setClass(SplashActivity.this, HelpGuidActivity.class);
        } else {
            intent.setComponent(new ComponentName(getPackageName(),
                    AppConstants.MAIN_ACTIVITY));
        }
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 100);
    }


    //广告计时器,并显示进度
    private static class JumpCountDownTimer extends CountDownTimer {

        /**
         * The activity is held weakly so a pending timer does not keep it alive; each callback
         * checks for null first.
         */
        private WeakReference<SplashActivity> activityWeakReference;
        private int count = 0;

        JumpCountDownTimer(long millisInFuture, long countDownInterval, SplashActivity activity) {
            super(millisInFuture, countDownInterval);
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityWeakReference.get() != null) {
                count++;
                activityWeakReference.get().roundPb.setProgress(count);
            }

        }

        @Override
        public void onFinish() {
            if (activityWeakReference.get() != null) {
                // The ring is forced full because the tick count may fall short of 100.
                activityWeakReference.get().roundPb.setProgress(100);
                activityWeakReference.get().goToMain();
            }

        }

    }

}
