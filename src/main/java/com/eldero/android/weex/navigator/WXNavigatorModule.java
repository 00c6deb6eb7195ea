/*
 * Gives Weex scripts navigation calls: each JS method parses its JSON argument with fastjson, acts
 * on the host context or on an ARouter route, and then answers the callback. push picks the target
 * activity from the shape of the URL and the type of the current host. pop and popAll go through
 * the RouterTracker singleton, except that a JhmpPageActivity host has romevFragment called on it
 * instead. The module is itself registered with ARouter under its own route path.
 */
package com.eldero.android.weex.navigator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.weex.WeexModule;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;
import com.eldero.android.weex.jhmp.JhmpPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@Route(path = "/weex/WXNavigatorModule")
public class WXNavigatorModule extends WeexModule {

    /**
     * JSON keys read from the scripts' arguments.
     */
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String ICONURL = "iconUrl";
    private static final String HIDEBAR = "hideBar";
    private static final String BARSTYLE = "statusBarStyle";
    private static final String ANALYTICSINFO = "analyticsInfo";

    @JSMethod
    public void close(String json, JSCallback callback) {
        // Only an Activity host can be finished; any other context gets an error reply.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
            WeexCallback.success(callback, "");
        } else {
            WeexCallback.error(callback, "Close page failed.");
        }
    }

    @JSMethod
    public void open(String json, JSCallback callback) {
        // fastjson returns null for null or empty input, which is reported as an error; malformed
        // JSON throws instead.
        JSONObject obj = JSON.parseObject(json);
        if (obj == null) {
            WeexCallback.error(callback, "Open page failed.");
            return;
        }
        openActivity(mWXSDKInstance.getContext(), obj);
        WeexCallback.success(callback, "");
    }

    public void openActivity(Context context, JSONObject obj) {
    }

    /**
     * 打开小程序
     * @param appId appid
     * @param userName 小程序id
     * @param path 拉起小程序页面的可带参路径，不填默认拉起小程序首页
     */
    public void openMiniProgram(String appId, String userName, String path) {
        // A new API handle is created on each call from the host context and the given app id.
        IWXAPI api = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        //参数对应在微信小程序后台查看
        if (!StringUtils.isEmpty(path)) {
            req.path = path;////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        // The method is not marked @JSMethod and takes no callback, and the return value of
        // sendReq is not checked, so no launch result is reported.
        api.sendReq(req);
    }


    @JSMethod
    public void pop(String json, JSCallback callback) {
        // Parsed before the host check but used only in the non-Jhmp branch.
        JSONObject obj = JSON.parseObject(json);
        if (mWXSDKInstance.getContext() instanceof JhmpPageActivity) {

            JhmpPageActivity jhmpPageActivity = (JhmpPageActivity) mWXSDKInstance.getContext();
            jhmpPageActivity.romevFragment();
        } else {
            if (obj != null) {
                // A non-empty url pops back to that page in the tracker; an empty or missing one
                // pops a single page.
                if (!TextUtils.isEmpty(obj.getString(URL))) {  //pop到第几个页面
                    RouterTracker.getInstance()
                            .pop(obj.getString(URL));
                } else {  //默认pop上一个页面
                    RouterTracker.getInstance().pop();
                }
            } else {
                // A null parse result, such as from empty input, also pops one page, so pop works
                // without arguments.
                RouterTracker.getInstance().pop();
            }
        }
        // Success is reported whichever branch ran.
        WeexCallback.success(callback, "");

    }

    @JSMethod
    public void popAll(String json, JSCallback callback) {
        // The json argument is ignored; all pages the tracker holds are popped.
        RouterTracker.getInstance().popAll();
        WeexCallback.success(callback, "");

    }

    /**
     * 解析完的结果
     * {url=页面地址, title=页面标题, statusBarStyle=状态栏样式, hideBar=true}
     */
    @JSMethod
    public void push(String json, JSCallback callback) {
        JSONObject obj = JSON.parseObject(json);
        if (obj == null) {
            WeexCallback.error(callback, "Push page failed.");
            return;
        }

        String url = obj.getString(URL);
        // A missing url stops the push with an error, while a null title or barstyle is passed on
        // as is.
        if (url == null) {
            WeexCallback.error(callback, "Push page failed.");
            return;
        }
        String title = obj.getString(TITLE);
        String barstyle = obj.getString(BARSTYLE);
        // getBooleanValue gives false when hideBar is absent.
        boolean hidebar = obj.getBooleanValue(HIDEBAR);

        // URLs that end in .js, contain .js? or contain .wx are treated as Weex bundles; for
        // example "a/b.js?x=1" matches and "a/b.json" does not.
        if (url.endsWith(".js") || url.contains(".js?") || url.contains(".wx")) { //处理跳转js逻辑
            // The new page follows the host: a Jhmp host opens another Jhmp page and the login
            // host opens the login page, and neither gets the bar options.
            if (mWXSDKInstance.getContext() instanceof JhmpPageActivity) {
                ARouter.getInstance().build("/weex/JhmpPageActivity")
                        .withString("url", url)
                        .withString("title", title)
                        .navigation();
            } else if (mWXSDKInstance.getContext() instanceof JSJssdkLoginActivity) {
                ARouter.getInstance().build("/weex/WXLoginActivity")
                        .withString("url", url)
                        .withString("title", title)
                        .navigation();
            } else {
                // isdark is true only for the exact value "Dark"; any other style or null gives
                // false.
                ARouter.getInstance().build("/weex/WXPageActivity")
                        .withString("url", url)
                        .withString("title", title)
                        .withBoolean("hidebar", hidebar)
                        .withBoolean("isdark", "Dark".equals(barstyle))
                        .navigation();
            }
        } else {  //处理正常跳转页面逻辑
            // Any other URL opens in the web view activity with only url and title.
            ARouter.getInstance().build("/jssdk/WebviewActivity")
                    .withString("url", url)
                    .withString("title", title)
                    .navigation();
        }

        WeexCallback.success(callback, "");
    }

    @JSMethod
    public void pushJhmp(String json, JSCallback callback) {
        JSONObject obj = JSON.parseObject(json);
        if (obj == null) {
            WeexCallback.error(callback, "Open page failed.");
            return;
        }
        // Unlike push, a missing url is not rejected here; any absent field reaches the route as
        // null.
        String url = obj.getString(URL);
        String title = obj.getString(TITLE);
        String iconUrl = obj.getString(ICONURL);
        // ARouter's withObject turns analyticsInfo into a string through a registered
        // SerializationService.
        JSONObject analyticsInfo = obj.getJSONObject(ANALYTICSINFO);
        ARouter.getInstance().build("/weex/JhmpPageActivity")
                .withString("url", url)
                .withString("title", title)
                .withString("iconUrl", iconUrl)
                .withObject("analyticsInfo", analyticsInfo)
                .navigation();

        WeexCallback.success(callback, "");
    }
}
