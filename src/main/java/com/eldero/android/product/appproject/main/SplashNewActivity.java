/*
 * Runs the app's launch screen. It checks the app signature and emulator signs, hands off to the
 * presenter for the agreement step, refreshes the stored user record, shows the splash picture,
 * and then counts down before moving to the help guide or the main screen. The presenter drives
 * the screen through the SplashContract.View callbacks here, such as showSplash, showLocalPic,
 * startMyCount, showAgreement and umPushRelInit. Granting location permission starts a lookup
 * whose result arrives on MyHandler, which writes the static province and city and sends analytics
 * again. The timer's end, the skip button and the link button all go through intentNext, and
 * onDestroy stops the timer, subscriptions, location and agreement so none of them outlive the
 * screen.
 */
package com.eldero.android.product.appproject.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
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
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.AppSignCheck;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.utils.GetRegionUtils;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.InfoBlf;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.appproject.webview.WebviewShortcutActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivitySplashNewBinding;
import com.eldero.android.product.utils.AndroidSimulator;
import com.eldero.android.product.utils.ShortcutUtils;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;
import com.eldero.android.splash.PicsBean;
import com.eldero.android.splash.SplashEntity;
import com.eldero.android.widget.dialog.JmDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import app.listeners.SplashBackListener;
import app.listeners.SplashExitClickListener;
import app.listeners.SplashPermissionListener;
import app.listeners.SplashPolicyListener;
import app.listeners.SplashPushInitTask;
import app.listeners.SplashRefreshListener;

public class SplashNewActivity extends BaseActivity<SplashPresenter, ActivitySplashNewBinding> implements SplashContract.View {

    /**
     * Filled by the generated ARouter syringe; umPushRelInit checks it for null before starting
     * push setup.
     */
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;
    private RxPermissions mRxPermissions;
    /**
     * Created by each startMyCount call and cancelled by the skip and link buttons and by
     * onDestroy, so its onFinish cannot navigate a second time or after the screen is gone.
     */
    private MyCount myCount;// 倒计时
    /**
     * Link of the first splash picture, set by showSplash and opened by gotolinkOnClick.
     */
    private String linkUrl;// 跳转链接
    //定位工具类
    private AMapLocationUtils mLocationUtil;
    //请求权限
    private Disposable mLocationDisposable;
    /**
     * initView checks this for null before each use.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;
    //请求权限
    private Disposable mDownloadDisposable;

    /**
     * Static, so the latest located province and city outlive this instance; MyHandler writes them
     * and startMyCount sends them with analytics, as empty strings until a location result
     * arrives.
     */
    private static String province = "";
    private static String city = "";

    /**
     * Starting with an empty string rather than null lets gotolinkOnClick treat the link as absent
     * until showSplash sets it.
     */
    public SplashNewActivity(){
        linkUrl = "";
    }

    @Override
    public ActivitySplashNewBinding getBinding(LayoutInflater inflater) {
        return ActivitySplashNewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setPresenter() {
        presenter = new SplashPresenter();
    }
    /**
     * 初始化数据
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData() {

        // If the signature check fails, the user sees a toast and the activity finishes 2000 ms
        // later, and the agreement step never runs.
        if (!AppSignCheck.isCheck(BaseConfig.APP_SIGN)){
            ToastUtils.showShort("非法应用，两秒后退出！");
            new android.os.Handler().postDelayed(
                    this::finish,2000);
        }else {

            // Any one of the three emulator checks is enough to show the dialog instead of loading
            // the agreement; its confirm button goes to SplashExitClickListener.
            if (AndroidSimulator.notHasBlueTooth() || AndroidSimulator.isFeatures() || AndroidSimulator.checkIsNotRealPhone()) {

                new JmDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前运行环境为模拟器")
                        .setPositiveButton("确定", new SplashExitClickListener(this)).create(false).show();

            } else {
                // This is the only branch here that continues the launch; later steps depend on
                // the presenter calling back into this view.
                presenter.getAgreement();
            }
        }
    }

    /**
     * 初始化view
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        //隐藏状态栏
        BarUtils.hideStatusBar(this,false);

        // Grayscale is switched off here; showLocalPic later applies ElderoUtils.grayscale to the
        // window's decor view.
        ElderoUtils.setGrayscale(false);

        //用户升级处理
        if ((boolean) SPUtils.init().get("dataVersion", false)) {
            if (userService != null) {
                userService.loginout();
            }
            SPUtils.init().put("dataVersion", false);
        }
        if (userService != null) {
            // A service with no stored user info is logged out. Usertype 1 is refreshed with
            // requestGr, usertype 2 with requestFr, and any other usertype sends no request.
            if (userService.getUserInfo() == null) {//空专属帐号处理
                userService.loginout();
            } else {
                if (userService.getUserInfo().getUsertype() == 1) {
                    // 个人
                    new UserBlf().requestGr(userService.getUserInfo().getToken(), new RequestCallBack<JSONObject>() {
                        @Override
                        public void onFail(int code, String msg) {
                            // Any failure of the refresh, whatever its code, logs the user out.
                            userService.loginout();
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // optString returns an empty string for a missing key, so a missing
                            // paperstype counts as not "1" and a missing cardid or name counts as
                            // empty.
                            String startTime = jsonObject.optString("starttime");
                            String endTime = jsonObject.optString("endtime");
                            String roleid = jsonObject.optString("paperstype");
                            String id = jsonObject.optString("cardid");
                            String name = jsonObject.optString("name");
                            // The refreshed record replaces the stored one before isNeedChange is
                            // decided, and the token for the follow-up check is read back from it.
                            userService.saveUserInfo(userService.parseUserInfo(jsonObject));
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("token", userService.getUserInfo().getToken());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // isNeedChange ends true when paperstype is "1" and cardid or name is
                            // empty, or when both are present but a time is missing and countAge
                            // gives 18 or more. For example, a cardid that countAge reads as 16,
                            // with no endtime, sends requestCheckHouse; a retcode of "000000" then
                            // gives false, and any other retcode gives true.
                            if (roleid.equals("1")) {
                                //实名制返回
                                if (StringUtils.isEmpty(id) || StringUtils.isEmpty(name)) {
                                    SPUtils.init().putBoolean("isNeedChange", true);
                                } else {
                                    if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                                        if (TextUtils.countAge(id) >= 18) {
                                            SPUtils.init().putBoolean("isNeedChange", true);
                                        } else {
                                            new UserBlf().requestCheckHouse(jsonObject1.toString(), new RequestCallBack<JSONObject>() {
                                                @Override
                                                public void onFail(int code, String msg) {
                                                    // A failed check stores false, unlike a successful
                                                    // reply with a non-matching retcode, which stores
                                                    // true.
                                                    SPUtils.init().putBoolean("isNeedChange", false);
                                                }

                                                @Override
                                                public void onSuccess(JSONObject jsonObject) {
                                                    SPUtils.init().putBoolean("isNeedChange", !(jsonObject.optString("retcode").equals("000000")));
                                                }
                                            });
                                        }
                                    } else {
                                        // When both starttime and endtime are present, no change
                                        // is needed.
                                        SPUtils.init().putBoolean("isNeedChange", false);
                                    }
                                }
                            } else {
                                SPUtils.init().putBoolean("isNeedChange", false);
                            }

                        }
                    });
                } else if (userService.getUserInfo().getUsertype() == 2) {
                    new UserBlf().requestFr(userService.getUserInfo().getToken(), new RequestCallBack<JSONObject>() {
                        @Override
                        public void onFail(int code, String msg) {
                            userService.loginout();
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Usertype 2 only saves the refreshed record and leaves isNeedChange
                            // untouched.
                            userService.saveUserInfo(userService.parseUserInfo(jsonObject));
                        }
                    });
                }
            }
        }

        //状态页刷新监听
        binding.statusView.setOnRefreshListener(new SplashRefreshListener(this));

        // Must exist before downloadIvOnClick runs and before setJurisdiction, since both build on
        // it.
        mRxPermissions = new RxPermissions(this);

        // Asks the presenter for the locally saved splash picture, which the showLocalPic callback
        // then displays.
        presenter.getLocalPic();

        downloadIvOnClick();

        setShowOrHide();

    }

    private void setShowOrHide(){
        // Reads display switches from the server into the static AppConfig fields, then refreshes
        // the launcher shortcuts from them.
        new InfoBlf().requestShowOrHide(new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int code, String msg) {
                // On failure, the shortcuts are refreshed from whatever AppConfig already holds.
                setShortcut();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {

                    // Only a code of "200" with non-null data updates AppConfig and the shortcuts;
                    // any other reply leaves both as they were.
                    if (jsonObject.optString("code").equals("200")){

                        if (!jsonObject.isNull("data")){

                            String data = jsonObject.optString("data");

                            // The data field is a string that is parsed a second time. If that
                            // parse throws, none of the assignments below run, and the catch still
                            // refreshes the shortcuts.
                            JSONObject jsonData = new JSONObject(data);

                            AppConfig.IS_SHOW_LICENCE = jsonData.optString("iscer");

                            AppConfig.IS_SHOW_SHORTCUT = jsonData.optString("isdesktop");

                            AppConfig.IS_SHOW_REAL_LICENCE = jsonData.optString("sqm");

                            AppConfig.IS_SHOW_LONG_SHORTCUT = jsonData.optString("isshowtouch");

                            AppConfig.IS_SHOW_SQT = jsonData.optString("yla");

                            // Missing keys fall back to 1 for dzcs, "1-2" for dzlx and an empty
                            // search URL.
                            AppConfig.CLOUD_FACE_ACTION_NUM = jsonData.optInt("dzcs",1);

                            AppConfig.CLOUD_FACE_ACTION_TYPE = jsonData.optString("dzlx","1-2");

                            AppConfig.APP_SEARCH_URL = jsonData.optString("searchurl","");

                            String realLicence = SPUtils.init().getString("realLicence","");

                            // The sqm value is written to preferences only when it differs from
                            // the one already stored.
                            if (!jsonData.optString("sqm").equals(realLicence)){
                                SPUtils.init().putString("realLicence",jsonData.optString("sqm"));
                            }

                            setShortcut();

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    setShortcut();
                }

            }
        });
    }

    private void setShortcut() {
        // Dynamic shortcuts need API 25 (N_MR1) or later; on older systems nothing is added or
        // removed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            // A value of "1" adds both shortcuts; any other value removes both, using the same
            // strings that were passed when they were added.
            if (AppConfig.IS_SHOW_LONG_SHORTCUT.equals("1")) {
                //添加长按快捷方式
                Intent intent = new Intent(SplashNewActivity.this, WebviewShortcutActivity.class);
                // The web shortcut opens WebviewShortcutActivity with the page URL and title as
                // extras.
                intent.putExtra("URL", AppConfig.SUKANGMA);
                intent.putExtra("TITLE", "苏康码");
                ShortcutUtils.getInstance().addShortcut(intent, "苏康码", "苏康码", "苏康码", R.drawable.home_skm);
                Intent intent2 = new Intent(SplashNewActivity.this, MainActivity.class);
                // The scan shortcut opens MainActivity with from set to "shortcut".
                intent2.putExtra("from", "shortcut");
                ShortcutUtils.getInstance().addShortcut(intent2, "扫一扫", "扫一扫", "扫一扫", R.drawable.home_scan);
            } else {
                ShortcutUtils.getInstance().deleteShortcut("苏康码");

                ShortcutUtils.getInstance().deleteShortcut("扫一扫");

            }
        }
    }


    /**
     * 显示启动图
     *
     * @param bean
     */
    @Override
    public void showSplash(SplashEntity bean) {
        // Only the first picture is used, so getPics() must hold at least one entry.
        PicsBean picsBean = bean.getPics().get(0);
        linkUrl = picsBean.getLink();
        // Null or empty text leaves the title view untouched and skips the fade.
        if (picsBean.getText() != null && !"".equals(picsBean.getText())) {
            //添加动画效果
            binding.splashTitleTv.setText( picsBean.getText());
            AnimationSet animationSet = new AnimationSet(true);
            // Fades the title in from fully transparent to opaque over 500 ms.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            animationSet.addAnimation(alphaAnimation);
            binding.splashTitleTv.startAnimation(animationSet);
        }

    }

    /**
     * 显示本地图片
     *
     * @param path 本地图片路径
     */
    @Override
    public void showLocalPic(String path) {
        //设置灰度模式
        ElderoUtils.grayscale(getWindow().getDecorView());
        // A non-empty path shows the saved picture with memory and disk caching off and reveals
        // the download button. Otherwise the button is hidden, the image is cleared and the
        // default splash drawable fills the window.
        if (path != null && !"".equals(path)) {
            binding.splashDownloadIv.setVisibility(View.VISIBLE);
            new ImageLoader.Builder().into(binding.splashBgIv).isDiskCache(false).isMemory(false).load(path).show();
            getWindow().setBackgroundDrawableResource(R.drawable.splash_white_bg);
        } else {
            binding.splashDownloadIv.setVisibility(View.GONE);
            binding.splashBgIv.setImageDrawable(null);
            getWindow().setBackgroundDrawableResource(R.drawable.splash_defaule);
        }
    }

    @Override
    public void downloadSuccess() {
        Snackbar.make(binding.splashDownloadIv, "图片已保存", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void downloadFailed() {
        Snackbar.make(binding.splashDownloadIv, "图片保存失败", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 显示异常页面
     */
    @Override
    public void showErrorView() {
        binding.statusView.showError();
    }

    /**
     * 显示空页面
     */
    @Override
    public void showEmptyView() {
        binding.statusView.showEmpty();
    }

    /**
     * 隐藏状态页
     */
    @Override
    public void hideStatusView() {
        binding.statusView.hideView();
    }

    /**
     * 重新检查权限（获取设备信息权限，定位权限）
     */
    public void retryJurisdiction(int requestCode, String rejectPermission, String rejectMessage) {
        // The request code and reject texts are ignored; it simply repeats the permission request.
        setJurisdiction();
    }

    /**
     * 请求设备信息和定位权限
     */
    private void setJurisdiction() {
        // RxPermissions emits a single true only when both permissions are granted. The countdown
        // starts either way, so a denial only skips location.
        mLocationDisposable = mRxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aBoolean -> {
                    runOnUiThread(() -> {
                        startMyCount();
                    });
                    if (aBoolean) {
                        //调用定位方法
                        mLocationUtil = new AMapLocationUtils(new MyHandler(this));
                        mLocationUtil.startLocation();
                    }

                });

    }

    /**
     * 开启启动页倒计时
     */
    @Override
    public void startMyCount() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //开启倒计时
        binding.splashJumpRl.setVisibility(View.VISIBLE);
        // 4000 ms at 40 ms ticks gives about 100 onTick calls, which matches the progress bar
        // counting from 0 toward the 100 that onFinish sets.
        myCount = new MyCount(4000, 40, this);
        myCount.start();
        // Each countdown start also requests the splash data and sends analytics with the current
        // static province and city.
        presenter.getSplash();
        presenter.sendNormalAnalytics(province,city);
    }

    @SuppressLint("CheckResult")
    public void downloadIvOnClick() {
        // Bound to the lifecycle. throttleFirst keeps only the first click in any 500 ms window,
        // and ensure asks for write storage on each click and passes the grant result to
        // SplashPermissionListener.
        mDownloadDisposable = RxView.clicks(binding.splashDownloadIv).compose(bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(mRxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(new SplashPermissionListener(this));
    }

    /**
     * 是否链接跳转
     *
     * @param view
     */
    public void gotolinkOnClick(View view) {
        // Does nothing while linkUrl is empty, that is, before showSplash runs or when the picture
        // has no link.
        if (!StringUtils.isEmpty(linkUrl)) {
            if (myCount != null) {
                // Cancelled first, so onFinish cannot call intentNext a second time.
                myCount.cancel();
            }
            // intentNext starts the next screen and finishes this one before the web page is
            // pushed, so the page opens above the guide or main screen.
            intentNext();
            ARouter.getInstance().build("/jssdk/WebviewActivity")
                    .withString("url", linkUrl)
                    .withString("topType", "0")
                    .navigation();
        }

    }

    /**
     * 跳转界面（直接跳过点击事件）
     *
     * @param view
     */
    public void jumpRlOnClick(View view) {
        if (myCount != null) {
            myCount.cancel();
        }
        intentNext();
    }

    /**
     * 跳转界面抽离出来
     */
    private void intentNext() {
        //通过SharedPreferences判断是否第一次使用
        if (SPUtils.init().getBoolean("isFirst", true)) {
            // isFirst defaults to true, so a missing value sends the user to the help guide.
            ARouter.getInstance().build("/helpguide/HelpGuideActivity").navigation();
        } else {
            ARouter.getInstance().build("/main/MainActivity").navigation();
        }
        // Runs after the guide or main screen has started, so a requested page lands on top of it;
        // finish then removes the splash screen.
        intentWebviewFromShortcut();
        finish();
    }

    private void intentWebviewFromShortcut(){
        Intent intent = getIntent();
        // 从快捷方式启动时打开对应网页
        if (intent != null) {
            String url = intent.getStringExtra("URL");
            String title = intent.getStringExtra("TITLE");
            // Both the URL and TITLE extras must be non-empty; a launch without them opens nothing
            // extra.
            if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(title)) {
                ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                        .withString("url", url)
                        .withString("title", title)
                        .navigation();
            }
        }
    }

    /**
     * The weak reference lets the activity be collected while messages are pending, which is why
     * every access checks get() for null first.
     */
    public static class MyHandler extends Handler {

        private final WeakReference<SplashNewActivity> mActivity;

        public MyHandler(SplashNewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        //绑定handler，用于处理消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //定位成功
                case 456:
                    // For the success case, location updates stop, then province and city are
                    // stored in the static fields even when the activity is gone, and analytics
                    // are sent again with them.
                    if (mActivity.get() != null && mActivity.get().mLocationUtil != null) {
                        mActivity.get().mLocationUtil.stopLocation();
                    }
                    Bundle bundle = msg.getData();
                    province = bundle.getString("province", "");
                    city = bundle.getString("city", "");
                    String district = bundle.getString("district", "");
                    GetRegionUtils.setCityCode(mActivity.get(),province,city,district);
                    if (mActivity.get() != null && mActivity.get().presenter != null) {
                        //定位成功以后直接发送提交统计
                        mActivity.get().presenter.sendNormalAnalytics(province,city);
                    }
                    break;
                //定位超时
                case 123:
                    // A timeout only stops location and shows a toast; province and city keep
                    // their previous values.
                    if (mActivity.get() != null && mActivity.get().mLocationUtil != null) {
                        mActivity.get().mLocationUtil.stopLocation();
                    }
                    ToastUtils.showShort("定位超时");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 自定义定时器
     */
    public static class MyCount extends CountDownTimer {
        /**
         * Held weakly, so once the activity is collected a tick or finish neither updates the bar
         * nor navigates.
         */
        private final WeakReference<SplashNewActivity> mActivity;
        private int progress = 0;

        public MyCount(long millisInFuture, long countDownInterval, SplashNewActivity activity) {
            super(millisInFuture, countDownInterval);
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if (mActivity.get() != null) {
                // Counts ticks rather than time; if ticks are skipped the bar falls short, and
                // onFinish sets it to 100.
                progress++;
                mActivity.get().binding.splashRoundPb.setProgress(progress);
            }
        }

        @Override
        public void onFinish() {

            if (mActivity.get() != null) {
                mActivity.get().binding.splashRoundPb.setProgress(100);
                // The end of the countdown is the automatic path to the next screen.
                mActivity.get().intentNext();
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        JLog.v("===onSaveInstanceState===");
    }

    //Android 6.0以后方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from navigating after the screen is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
        if (mLocationDisposable != null) {
            mLocationDisposable.dispose();
        }
        if (mDownloadDisposable != null) {
            mDownloadDisposable.dispose();
        }
        if (mLocationUtil != null) {
            mLocationUtil.destroyLocation();
        }
        if (agreementService != null) {
            agreementService.cancelAgreement();
        }
    }


    @Override
    public void showWeex() {
    }

    @Override
    public void umPushRelInit() {
        // Push setup runs on a new background thread only when the push service was injected; the
        // MobSDK policy grant is submitted in either case.
        if (null != pushService) {
            SplashPushInitTask task = new SplashPushInitTask(this);
            new Thread(task).start();
        }
        MobSDK.submitPolicyGrantResult(true, null);
    }


    /**
     * app启动显示政策弹窗
     */
    @Override
    public void showAgreement() {
        //弹出协议dialog
        agreementService.showAgreement(this,new SplashBackListener(this),new SplashPolicyListener(this));
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

}
