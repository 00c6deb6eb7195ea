/*
 * Hosts a Weex page inside an Android activity. initData creates a WXSDKInstance, subscribes to
 * the "lightorder" RxBus topic and registers a local broadcast receiver for Weex's reload action.
 * loadUrl stores the URL and site id, and renderPage then renders remotely for http/https URLs or
 * loads a local file or asset otherwise, sending the same option map of app config either way. The
 * instance hands its root view to onViewCreated, which puts it into mContainer, so setContainer
 * must run before rendering. Lifecycle, result and permission callbacks reach the instance only
 * while one exists, and onDestroy disposes the subscription and unregisters the receiver.
 */
package com.eldero.android.weex.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import app.weex.order.OrderSuccessActivityListener;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.WeexConfig;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/*
 *作用描述:Weex页面
 */
public abstract class AbsWeexActivity<T extends ViewBinding> extends BaseActivity<BasePresenter, T> implements IWXRenderListener {
    /**
     * Also serves as the default page name until setPageName is called.
     */
    private static final String TAG = "AbsWeexActivity";
    private String mPageName = TAG;
    /**
     * Only createWeexInstance assigns this and destoryWeexInstance nulls it, so every callback
     * that uses it checks for null first.
     */
    public WXSDKInstance mInstance;
    /**
     * renderPage calls startsWith on this, so setUrl or loadUrl must run before renderPage or
     * onReload.
     */
    private String mUrl;
    /**
     * Passed through as the "siteId" render option; kept here so onReload can re-render with the
     * same site.
     */
    private String mSiteId;

    /**
     * Receives the Weex root view in onViewCreated; both render paths first pass it to
     * WeexConfig.throwIfNull.
     */
    public ViewGroup mContainer;

    /**
     * Holds whichever receiver is currently registered, and is reset to null by
     * unregisterBroadcastReceiver.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * DefaultBroadcastReceiver calls this on a reload broadcast; registerBroadcastReceiver
     * installs onReload only when no listener is set yet, so a listener set earlier takes
     * precedence.
     */
    private WxReloadListener mReloadListener;

    private Disposable mDisposable;

    @Override
    public void setPresenter() {

    }


    @Override
    public void initData() {
        // The instance must exist before onActivityCreate is called on it on the next line.
        createWeexInstance();
        mInstance.onActivityCreate();
        // Events on the "lightorder" topic go to OrderSuccessActivityListener for this activity,
        // and the stream is also bound to the activity lifecycle.
        mDisposable = RxBus.getInstace().toObservable("lightorder").compose(this.<RxEventMsg>bindToLifecycle()).subscribe(new OrderSuccessActivityListener(this));
        // Passes the current field, so a receiver assigned before initData is the one registered;
        // if it is null, the default receiver is used.
        registerBroadcastReceiver(mBroadcastReceiver, null);
    }

    public void loadUrl(String url, String siteId) {
        setUrl(url, siteId);
        renderPage();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first makes a reload replace the old page view instead of stacking a second
        // one.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    /**
     * 组装并渲染weex页面
     */
    public void renderPage() {
        // preRenderPage and postRenderPage are empty hooks for subclasses; postRenderPage runs as
        // soon as the render call returns, which is not the same as onRenderSuccess being
        // reported.
        preRenderPage();
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            renderPageByURL(mUrl, mSiteId);
        } else {
            renderPageByLocal(mUrl, mSiteId);
        }
        postRenderPage();
    }

    public void preRenderPage() {

    }

    public void renderPageByURL(String url, String siteId) {
        WeexConfig.throwIfNull(mContainer, new RuntimeException("Can't render page, container is null"));

        // Each entry becomes an environment option for the page; the status bar height is
        // converted from px to vp before it is sent.
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        options.put("statusBarHeight", DensityUtils.px2vp(BarUtils.getStatusBarHeight()));
        // The offline base URL is read from shared preferences under WEEXBASEURL.
        options.put("offlineUrl", SPUtils.init().getString("WEEXBASEURL"));
        options.put("mobileId", BaseConfig.MOBILEID);
        // Unlike the surrounding values, which come from BaseConfig, the site id comes from the
        // caller.
        options.put("siteId", siteId);
        options.put("siteName", BaseConfig.SITENAME);
        options.put("appName", BaseConfig.APP_NAME);
        options.put("appVersion", BaseConfig.VERSION_NAME);
        options.put("JIS_APPMARK", BaseConfig.APPMARK);
        options.put("JIS_APPWORD", BaseConfig.APPWORD);
        options.put("GATEWAY", HttpUtils.getBaseUrl());
        options.put("JIS_APP_ID", BaseConfig.JIS_APP_ID);
        options.put("JIS_DECRYPT_SECRET", BaseConfig.DECRYPT_SECRET);
        options.put("JIS_IS_DECRYPT_OUT", BaseConfig.IS_DECRYPT_OUT);
        options.put("JMUBA_APP_ID", BaseConfig.JMUBA_APP_ID);
        options.put("JMUBA_CHANNELID_ANDROID", BaseConfig.JMUBA_CHANNEL_ID);
        options.put("JMUBA_PLATFORM_NAME", BaseConfig.JMUBA_PLATFORM_ID);
        options.put("JMPORTAL_APP_ID", BaseConfig.JMPORTAL_APP_ID);
        options.put("JAPPLY_APP_ID", BaseConfig.JAPPLY_APP_ID);
        options.put("japplySiteId", BaseConfig.JAPPLY_SITE_ID);

        // Weex fetches the bundle itself; the result comes back through this activity's
        // IWXRenderListener callbacks.
        mInstance.renderByUrl(getPageName(), url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Private, unlike renderPageByURL, so subclasses cannot change how local bundles are loaded.
     */
    private void renderPageByLocal(String url, String siteId) {
        WeexConfig.throwIfNull(mContainer, new RuntimeException("Can't render page, container is null"));

        Map<String, Object> options = new HashMap<>();
        // bundleUrl keeps the query string even though the file path loaded below drops it.
        options.put("bundleUrl", url);
        options.put("statusBarHeight", DensityUtils.px2vp(BarUtils.getStatusBarHeight()));
        options.put("offlineUrl", SPUtils.init().getString("WEEXBASEURL"));
        options.put("mobileId", BaseConfig.MOBILEID);
        options.put("siteId", siteId);
        options.put("siteName", BaseConfig.SITENAME);
        options.put("appName", BaseConfig.APP_NAME);
        options.put("appVersion", BaseConfig.VERSION_NAME);
        options.put("JIS_APPMARK", BaseConfig.APPMARK);
        options.put("JIS_APPWORD", BaseConfig.APPWORD);
        options.put("GATEWAY", HttpUtils.getBaseUrl());
        options.put("JIS_APP_ID", BaseConfig.JIS_APP_ID);
        options.put("JIS_DECRYPT_SECRET", BaseConfig.DECRYPT_SECRET);
        options.put("JIS_IS_DECRYPT_OUT", BaseConfig.IS_DECRYPT_OUT);
        options.put("JMUBA_APP_ID", BaseConfig.JMUBA_APP_ID);
        options.put("JMUBA_CHANNELID_ANDROID", BaseConfig.JMUBA_CHANNEL_ID);
        options.put("JMUBA_PLATFORM_NAME", BaseConfig.JMUBA_PLATFORM_ID);
        options.put("JMPORTAL_APP_ID", BaseConfig.JMPORTAL_APP_ID);
        options.put("JAPPLY_APP_ID", BaseConfig.JAPPLY_APP_ID);
        options.put("japplySiteId", BaseConfig.JAPPLY_SITE_ID);

        // 去掉查询参数后再加载本地文件
        if (url.contains("?")) {
            // Only the part before the first "?" is kept, so "pages/home.js?id=3" loads
            // "pages/home.js".
            String[] split = url.split("\\?");
            url = split[0];
        }
        // The bundle text is read with this activity as the context and passed as the template to
        // render.
        String template = WXFileUtils.loadFileOrAsset(url, this);
        mInstance.render(getPageName(), template, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    public void postRenderPage() {
    }

    public String getPageName() {
        return mPageName;
    }

    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Only stores the values; nothing renders until renderPage is called.
     */
    public void setUrl(String url, String siteId) {
        this.mUrl = url;
        this.mSiteId = siteId;
    }

    public final ViewGroup getContainer() {
        return mContainer;
    }

    public final void setContainer(ViewGroup container) {
        this.mContainer = container;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The instance is null before createWeexInstance and after destoryWeexInstance, so each
        // forwarded callback is skipped then.
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance != null) {
            // Only notifies the instance; the instance itself is destroyed only through
            // destoryWeexInstance.
            mInstance.onActivityDestroy();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        // Unregistering also clears the reload listener, so a late reload broadcast cannot
        // re-render a destroyed activity.
        unregisterBroadcastReceiver();
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mInstance != null) {
            //noinspection ConstantConditions
            mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public void createWeexInstance() {
        // Discards any previous instance so only one instance reports to this activity at a time.
        destoryWeexInstance();
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
    }

    public void destoryWeexInstance() {
        if (null != mInstance) {
            // Detaching the listener before destroy stops the discarded instance from calling
            // onViewCreated and replacing the current view.
            mInstance.registerRenderListener(null);
            mInstance.destroy();
            mInstance = null;
        }
    }

    //////////////////////////////////注册广播////////////////////////////////////

    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // A null receiver argument falls back to DefaultBroadcastReceiver.
        mBroadcastReceiver = receiver == null ? new DefaultBroadcastReceiver() : receiver;

        IntentFilter filter = intentFilter;
        if (filter == null) {
            filter = new IntentFilter();
        }

        // The reload action is always added, including to a filter supplied by the caller, which
        // is changed in place.
        filter.addAction(WXSDKInstance.ACTION_INSTANCE_RELOAD);
        // Registered with LocalBroadcastManager on the application context, so only broadcasts
        // inside this app are received.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, filter);
        if (mReloadListener == null) {
            setReloadListener(this::onReload);
        }
    }

    public void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        // Clearing the listener here means the next registerBroadcastReceiver installs onReload
        // again.
        setReloadListener(null);
    }

    /**
     * Builds a fresh instance and renders the stored mUrl and mSiteId again, going through the
     * same pre and post hooks.
     */
    public void onReload() {
        createWeexInstance();
        renderPage();
    }

    public void setReloadListener(WxReloadListener listener) {
        mReloadListener = listener;
    }

    public interface WxReloadListener {
        void onReload();
    }

    /**
     * 默认广播监听器，用户可以覆写该方法，自定义监听
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the Weex reload action and only while a listener is set; after
            // unregisterBroadcastReceiver the listener is null and the broadcast is ignored.
            if (WXSDKInstance.ACTION_INSTANCE_RELOAD.equals(intent.getAction())
                    && mReloadListener != null) {
                mReloadListener.onReload();
            }

        }
    }

}
