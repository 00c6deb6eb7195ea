/*
 * Runs the app's launch screen, which first refreshes the stored login, then checks the app
 * signature and emulator state before asking the presenter for the user agreement. Once the
 * agreement is accepted, it starts push setup, asks for phone-state and location permissions, and
 * starts location through a handler that records province and city. startMyCount then runs a
 * 4-second countdown that drives the round progress bar and, when it finishes, routes to the guide
 * or main screen. The skip button and the title link cancel that countdown and route early. The
 * presenter calls back into the show and download methods to fill in the image, title and status
 * views.
 */
package com.eldero.android.product.appproject.main

import android.Manifest
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.snackbar.Snackbar
import com.eldero.android.base.BaseActivity
import com.eldero.android.base.BaseConfig
import com.eldero.android.callback.RequestCallBack
import com.eldero.android.complat.AMapLocationUtils
import com.eldero.android.complat.AppSignCheck
import com.eldero.android.complat.BarUtils
import com.eldero.android.complat.ElderoUtils
import com.eldero.android.complat.SPUtils
import com.eldero.android.complat.StringUtils
import com.eldero.android.complat.ToastUtils
import com.eldero.android.http.utils.GetRegionUtils
import com.eldero.android.loader.ImageLoader
import com.eldero.android.product.R
import com.eldero.android.product.appproject.main.info.InfoBlf
import com.eldero.android.product.appproject.user.model.UserBlf
import com.eldero.android.product.appproject.webview.WebviewShortcutActivity
import com.eldero.android.product.config.AppConfig
import com.eldero.android.product.databinding.ActivitySplashNewBinding
import com.eldero.android.product.utils.AndroidSimulator
import com.eldero.android.product.utils.ShortcutUtils
import com.eldero.android.product.utils.TextUtils
import com.eldero.android.service.AgreementService
import com.eldero.android.service.UmPushService
import com.eldero.android.service.UserService
import com.eldero.android.splash.SplashEntity
import com.eldero.android.widget.dialog.JmDialog
import com.jakewharton.rxbinding2.view.RxView
import com.mob.MobSDK
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.disposables.Disposable
import j.c0.a.g.a

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * 启动页
 */
class SplashActivity : BaseActivity<SplashPresenter, ActivitySplashNewBinding>(), SplashContract.View {

    // 区域定位管理工具类
    private var mLocationUtil: AMapLocationUtils? = null

    // 权限申请工具类
    private lateinit var mRxPermissions: RxPermissions

    @Autowired(name = "/agreement/AgreementModel")
    lateinit var agreementService: AgreementService

    /**
     * Only this injected service is guarded with isInitialized, in umPushRelInit.
     */
    @Autowired(name = "/umpush/UmPushConfig")
    lateinit var pushService: UmPushService

    @Autowired(name = "/user/UserModel")
    lateinit var userService: UserService

    // 用于下载启动图
    private var mDownloadDisposable: Disposable? = null

    // 用于定位
    private var mLocationDisposable: Disposable? = null

    /**
     * Kept so that onDestroy and both skip handlers can cancel the countdown before its onFinish
     * calls intentNext.
     */
    private var myCount: MyCount? = null

    /**
     * Holds the activity weakly, so a pending timer does not keep a destroyed screen alive and
     * skips its work once the activity is collected. Each tick adds one to the round progress bar.
     * With 4000 ms and a 40 ms interval that is about 100 ticks.
     */
    class MyCount(millisInFuture: Long, countDownInterval: Long, activity: SplashActivity) : CountDownTimer(millisInFuture, countDownInterval) {
        private val mActivity: WeakReference<SplashActivity> = WeakReference(activity)
        /**
         * Pre-incremented in onTick, so the first tick shows 1, not 0.
         */
        var progress: Int = 0;

        /**
         * Forces the bar to 100, because the tick count can fall a little short, and then routes
         * onward.
         */
        override fun onFinish() {
            if (mActivity.get() != null) {
                mActivity.get()!!.binding.splashRoundPb.setProgress(100)
                mActivity.get()!!.intentNext()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (mActivity.get() != null) {
                mActivity.get()!!.binding.splashRoundPb.setProgress(++progress)
            }
        }
    }

    /**
     * 区域定位后更新的对话句柄
     */
    inner class MyHandle(looper: Looper, activity: SplashActivity) : Handler(looper) {

        private val mActivity: WeakReference<SplashActivity> = WeakReference(activity)

        /**
         * Every message restarts location first, whatever its code. Code 123 only shows the
         * timeout toast. Code 456 reads the region from the bundle, with "未知" as the default for
         * province and city and "" for district, stores the city code and sends analytics.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mActivity.get()?.let {
                it.mLocationUtil!!.startLocation()
                when (msg.what) {
                    123 -> {
                        ToastUtils.showShort("定位超时")
                    }
                    456 -> {
                        val data = msg.data
                        // Writes the companion fields, so a later startMyCount reports the last
                        // located region.
                        province = data.getString("province", "未知")
                        city = data.getString("city", "未知")
                        val district = data.getString("district", "")
                        GetRegionUtils.setCityCode(mActivity.get(), province, city, district)
                        it.presenter.sendNormalAnalytics(province, city)
                    }
                }
            }

        }
    }

    /**
     * Static across instances in the process. The value stays "未知" until a 456 location message
     * replaces it.
     */
    companion object {
        private var province = "未知"
        private var city = "未知"
    }

    override fun setPresenter() {
        presenter = SplashPresenter()
    }

    override fun getBinding(inflater: LayoutInflater): ActivitySplashNewBinding = ActivitySplashNewBinding.inflate(layoutInflater)

    override fun initView() {
        // 先隐藏状态栏
        BarUtils.hideStatusBar(this, true)
        ElderoUtils.setGrayscale(false)
        // A stored dataVersion of true forces one logout, and the flag is then cleared so this
        // happens only once.
        val dataVersion = SPUtils.init().get("dataVersion", false) as Boolean
        if (dataVersion) {
            userService.loginout()
            SPUtils.init().put("dataVersion", false)
        }

        // With no stored user the session is cleared. Type 1 refreshes through requestGr, type 2
        // through requestFr, and any other type does nothing. Either refresh logs out on failure.
        if (userService.userInfo == null) {
            userService.loginout()
        } else {
            val userInfo = userService.userInfo
            if (userInfo.usertype == 1) {
                // Saves the refreshed user, then decides isNeedChange in order. paperstype other
                // than "1" gives false. A missing cardid or name gives true. Both starttime and
                // endtime present gives false. An age of 18 or more gives true. Anything else asks
                // requestCheckHouse. Example: paperstype "1", a cardid present, endtime empty and
                // age 30 gives true without the second request.
                UserBlf().requestGr(userInfo.token, object : RequestCallBack<JSONObject?>() {
                    override fun onSuccess(json: JSONObject?) {
                        json?.apply {
                            //身份证加长期的不需要进行人脸识别
                            val starttime = optString("starttime")
                            val endtime = optString("endtime")
                            val paperstype = json.optString("paperstype")
                            val cardid = optString("cardid")
                            val name = optString("name")
                            val userInfoBean = userService.parseUserInfo(json)
                            userService.saveUserInfo(userInfoBean)
                            // Holds only the token. It is used only by the requestCheckHouse call,
                            // which is reached by cardholders under 18 without both dates.
                            val params = JSONObject()
                            //从userInfo获取
                            params.put("token", userInfo.token)
                            if ("1" != paperstype) {//非身份证
                                SPUtils.init().putBoolean("isNeedChange", false)
                                return
                            }
                            if (StringUtils.isEmpty(cardid) || StringUtils.isEmpty(name)) {
                                SPUtils.init().putBoolean("isNeedChange", true)
                                return
                            }
                            if (!StringUtils.isEmpty(starttime) && !StringUtils.isEmpty(endtime)) {//长期身份证
                                SPUtils.init().putBoolean("isNeedChange", false)
                                return
                            }
                            //大于十八岁才需要做刷脸认证
                            if (TextUtils.countAge(cardid) >= 18) {
                                SPUtils.init().putBoolean("isNeedChange", true)
                                return
                            }
                            UserBlf().requestCheckHouse(params.toString(), object : RequestCallBack<JSONObject?>() {
                                override fun onSuccess(json: JSONObject?) {
                                    json?.apply {
                                        // Only retcode "000000" clears the flag; any other code
                                        // sets it.
                                        SPUtils.init().putBoolean("isNeedChange", "000000" != optString("retcode"))
                                    }
                                }

                                override fun onFail(code: Int, msg: String) {
                                    SPUtils.init().putBoolean("isNeedChange", false)
                                }
                            })
                        }
                    }

                    override fun onFail(code: Int, msg: String) {
                        userService.loginout()
                    }
                })
            } else if (userInfo.usertype == 2) {
                UserBlf().requestFr(userInfo.token, object : RequestCallBack<JSONObject?>() {
                    override fun onSuccess(json: JSONObject?) {
                        json?.apply {
                            val userInfoBean = userService.parseUserInfo(json)
                            userService.saveUserInfo(userInfoBean)
                        }
                    }

                    override fun onFail(code: Int, msg: String) {
                        userService.loginout()
                    }
                })
            }
        }
        // Pull-to-refresh on the status view retries the agreement request.
        binding.statusView.setOnRefreshListener { presenter.getAgreement() }

        // Must be created before downloadIvOnClick, which composes its ensure transformer, and
        // before setJurisdiction can run.
        mRxPermissions = RxPermissions(this)
        presenter.getLocalPic()
        downloadIvOnClick()
        setShowOrHide()
    }

    override fun initData() {
        // A failed signature check shows a toast and finishes after 2000 ms. The return means the
        // agreement is never requested.
        if (!AppSignCheck.isCheck(BaseConfig.APP_SIGN)) {
            ToastUtils.showShort("非法应用，两秒后退出！")
            Handler(Looper.getMainLooper()).postDelayed(Runnable { finish() }, 2000)
            return
        }
        // Any one of the three emulator checks blocks startup with a dialog whose only button
        // finishes the activity.
        if (AndroidSimulator.notHasBlueTooth() || AndroidSimulator.isFeatures() || AndroidSimulator.checkIsNotRealPhone()) {
            // 应用运行环境为模拟器
            JmDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("当前运行环境为模拟器")
                    .setPositiveButton("确定") { _, _, _ -> finish() }
                    .create(false).show()
            return
        }
        presenter.getAgreement()
    }

    /**
     * Cancelling backs out of the screen. Agreeing stores agreePolicy, starts push setup and then
     * shows the permission prompt. Both buttons of that prompt end in startMyCount: confirm goes
     * through setJurisdiction, cancel goes directly.
     */
    override fun showAgreement() {
        agreementService.showAgreement(this, { _, _ ->
            // 点击取消
            onBackPressed()
        }
        ) { _, _ ->
            // 点击同意
            SPUtils.init().put("agreePolicy", true)
            this@SplashActivity.umPushRelInit()
            JmDialog.Builder(this@SplashActivity)
                    .setMessage("开启定位、存储、相机和设备信息等权限，用于启动页图片缓存、站点定位、扫一扫和人脸识别等功能")
                    .setTitle("权限申请")
                    .setPositiveButton("确定") { _, _, _ -> setJurisdiction() }
                    .setNegativeButton("取消") { _, _, _ ->
                        this@SplashActivity.runOnUiThread {
                            startMyCount()
                        }
                    }
                    .create(false).show()
        }
    }

    /**
     * 设置权限
     */
    private fun setJurisdiction() {
        // RxPermissions emits true only when both permissions are granted. The countdown starts in
        // either case, and location starts only when they are granted. The subscription is bound
        // until the a.DESTROY lifecycle event.
        mLocationDisposable = mRxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .compose(bindUntilEvent(a.DESTROY))
                .subscribe({ agree ->
                    if (agree) {
                        mLocationUtil = AMapLocationUtils(MyHandle(Looper.getMainLooper(), this@SplashActivity))
                        mLocationUtil!!.startLocation()
                        // handle granted
                    }
                    runOnUiThread { startMyCount() }
                })

    }

    // android 7.1设置快捷方式
    private fun setShortcut() {
        // N_MR1 is API 25, the first level with app shortcuts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            // Set by setShowOrHide from "isshowtouch". "1" adds both shortcuts; any other value,
            // including empty, deletes them by the same ids.
            if ("1" == AppConfig.IS_SHOW_LONG_SHORTCUT) {
                val intent = Intent(this, WebviewShortcutActivity::class.java)
                intent.putExtra("URL", AppConfig.SUKANGMA)
                intent.putExtra("TITLE", "苏康码")
                ShortcutUtils.getInstance().addShortcut(intent, "苏康码", "苏康码", "苏康码", R.drawable.home_skm)

                val intent1 = Intent(this, MainActivity::class.java)
                intent1.putExtra("from", "shortcut")
                ShortcutUtils.getInstance().addShortcut(intent1, "扫一扫", "扫一扫", "扫一扫", R.drawable.home_scan)
            } else {
                ShortcutUtils.getInstance().deleteShortcut("苏康码")
                ShortcutUtils.getInstance().deleteShortcut("扫一扫")
            }
        }
    }

    /**
     * Only a response with code "200" and non-null data copies the server flags into AppConfig
     * statics. The defaults are dzcs 1, dzlx "1-2" and searchurl "". Shortcut sync runs on that
     * path and on failure, but not when the code is something else.
     */
    private fun setShowOrHide() {
        InfoBlf().requestShowOrHide(object : RequestCallBack<JSONObject?>() {
            override fun onSuccess(json: JSONObject?) {
                json?.apply {
                    if ("200" == json.optString("code") && !json.isNull("data")) {
                        val date = json.optString("data")
                        // data arrives as a string holding JSON; malformed text makes the
                        // JSONObject constructor throw.
                        val dateJson = JSONObject(date)
                        AppConfig.IS_SHOW_LICENCE = dateJson.optString("iscer")          //营业执照
                        AppConfig.IS_SHOW_SHORTCUT = dateJson.optString("isdesktop")      //桌面快捷方式
                        AppConfig.IS_SHOW_REAL_LICENCE = dateJson.optString("sqm")       //实名认证
                        AppConfig.IS_SHOW_LONG_SHORTCUT = dateJson.optString("isshowtouch") //长按应用图片
                        AppConfig.IS_SHOW_SQT = dateJson.optString("yla")      //是否显示社区图
                        AppConfig.CLOUD_FACE_ACTION_NUM = dateJson.optInt("dzcs", 1)//云识别
                        AppConfig.CLOUD_FACE_ACTION_TYPE = dateJson.optString("dzlx", "1-2")//云识别动作活体
                        AppConfig.APP_SEARCH_URL = dateJson.optString("searchurl", "")//搜索引擎地址
                        // realLicence is rewritten only when the server's sqm value differs.
                        val userInfoBean = SPUtils.init().getString("realLicence", "")
                        if (dateJson.optString("sqm") != userInfoBean) {
                            SPUtils.init().putString("realLicence", dateJson.optString("sqm"))
                        }
                        setShortcut()
                    }
                }
            }

            override fun onFail(code: Int, msg: String) {
                setShortcut()
            }
        })
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Cancelling the timer stops onFinish from navigating after destroy. The subscriptions,
     * location updates and the agreement are released too.
     */
    override fun onDestroy() {
        super.onDestroy()
        myCount?.run { cancel() }
        mLocationDisposable?.run { dispose() }
        mDownloadDisposable?.run { dispose() }
        mLocationUtil?.run { destroyLocation() }
        agreementService.cancelAgreement()
    }

    /**
     * 显示本地图片
     */
    override fun showLocalPic(bitmap: String?) {
        // Grayscale is applied to the whole window before the image is chosen.
        ElderoUtils.grayscale(window.decorView)
        // A null or empty path hides the download button and shows the default background. A real
        // path is loaded with disk and memory caching off.
        if (bitmap == null || "" == bitmap) {
            binding.splashDownloadIv.visibility = View.GONE
            binding.splashBgIv.setImageDrawable(null)
            window.setBackgroundDrawableResource(R.drawable.splash_defaule) //默认图片
        } else {
            binding.splashDownloadIv.visibility = View.VISIBLE
            ImageLoader.Builder()
                    .into(binding.splashBgIv)
                    .isDiskCache(false)
                    .isMemory(false)
                    .load(bitmap)
                    .show()
            window.setBackgroundDrawableResource(R.drawable.splash_white_bg)
        }
    }

    /**
     * Set by showSplash. While it is empty, gotolinkOnClick does nothing.
     */
    private var linkUrl = ""

    /**
     * 显示启动页标题
     */
    override fun showSplash(splashEntity: SplashEntity?) {
        // Only the first picture is used. linkUrl is stored before the text check, so the link
        // works even when no title is shown.
        if (splashEntity != null && splashEntity.pics.size > 0) {
            val picsBean = splashEntity.pics[0]
            if (picsBean != null) {
                linkUrl = picsBean.link
                if (picsBean.text == null || "" == picsBean.text) {
                    return
                }
                binding.splashTitleTv.text = picsBean.text
                val anima = AnimationSet(true)
                // 渐变透明度动画效果
                val aa = AlphaAnimation(0.0f, 1.0f)
                // A 500 ms fade from fully transparent to opaque.
                aa.duration = 500
                anima.addAnimation(aa) // 添加动画
                binding.splashTitleTv.startAnimation(anima)
            }
        }
    }

    /**
     * 开启友盟相关的初始化
     */
    override fun umPushRelInit() {
        // Push relInit runs on a new thread. The MobSDK policy grant is sent whether or not the
        // push service was injected.
        if (this::pushService.isInitialized) {
            Thread { pushService.relInit(this@SplashActivity) }.start()
        }
        // 通知 MobTech SDK APP 是否同意了用户隐私协议
        MobSDK.submitPolicyGrantResult(true, null)
    }

    /**
     * 跳转到下一个页面
     */
    private fun intentNext() {
        // isFirst defaults to true, so the guide opens until something stores false.
        if (SPUtils.init().getBoolean("isFirst", true)) {//引导页
            ARouter.getInstance().build("/helpguide/HelpGuideActivity").navigation()
        } else {
            ARouter.getInstance().build("/main/MainActivity").navigation()
        }
        // Runs after the main route so a shortcut's web page opens above it, then the splash
        // closes.
        intentWebviewFromShortcut()
        finish()
    }

    /**
     * Cancels the timer first so onFinish cannot navigate a second time. The web view is pushed
     * after the next screen.
     */
    fun gotolinkOnClick(view: View?) {
        if (!StringUtils.isEmpty(linkUrl)) {
            myCount?.run { cancel() }
            intentNext()
            ARouter.getInstance().build("/jssdk/WebviewActivity")
                    .withString("url", linkUrl)
                    .withString("topType", "0")
                    .navigation()
        }
    }

    private fun downloadIvOnClick() {
        // Keeps only the first click per 500 ms. ensure asks for the storage permission on each
        // click and emits whether it was granted.
        mDownloadDisposable = RxView.clicks(binding.splashDownloadIv)
                .compose(bindToLifecycle<Any>())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(mRxPermissions.ensure<Any>(Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe({ agree ->
                    if (agree) {
                        presenter.downloadPic()
                    } else {
                        // 失败，提示在设置中打开权限
                        ToastUtils.showShort("您没有授权，请在设置中打开授权")
                    }
                })
    }

    /**
     * The URL and TITLE extras come from the shortcut built in setShortcut. Both must be non-empty
     * to open the counted web view.
     */
    private fun intentWebviewFromShortcut() {
        val intent = intent
        if (intent != null) {
            val stringExtra = intent.getStringExtra("URL")
            val stringExtra1 = intent.getStringExtra("TITLE")
            if (!StringUtils.isEmpty(stringExtra) && !StringUtils.isEmpty(stringExtra1)) {
                ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", stringExtra).withString("title", stringExtra1).navigation()
            }
        }
    }

    override fun showEmptyView() {
        binding.statusView.showEmpty()
    }

    override fun showErrorView() {
        binding.statusView.showError()
    }

    override fun hideStatusView() {
        binding.statusView.hideView()
    }

    override fun showWeex() {
    }

    override fun downloadFailed() {
        // A duration of -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(binding.splashDownloadIv, "图片保存失败", -1).show()
    }

    override fun downloadSuccess() {
        Snackbar.make(binding.splashDownloadIv, "图片已保存", -1).show()
    }

    /**
     * 开启进度条
     */
    override fun startMyCount() {
        // Crash reporting starts only here, once the flow reaches the countdown after agreement.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
        binding.splashJumpRl.visibility = View.VISIBLE
        // 4000 ms total with 40 ms ticks, matching the bar's 0 to 100 range.
        myCount = MyCount(4000, 40, this)
        myCount!!.start()
        presenter.getSplash()

        // Sends "未知" for both values unless a location result has already arrived.
        presenter.sendNormalAnalytics(province, city)
    }

    override fun toastMessage(msg: String?) {
        msg?.let {
            ToastUtils.showShort(msg)
        }
    }

    /**
     * The skip button cancels the countdown and routes at once.
     */
    fun jumpRlOnClick(view: View?) {
        myCount?.run {
            cancel()
        }
        intentNext()
    }
}
