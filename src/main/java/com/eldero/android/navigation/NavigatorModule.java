/*
 * Turns a navigation request from a Weex page into a native screen jump. openActivity reads the
 * nested params object and picks one target. A linkType of "web" wins over any nativeModule: it
 * records a click and opens the in-app web view. Otherwise nativeModule selects a fixed route, an
 * info-detail screen, a mini program or the site picker. An unknown or missing value does nothing.
 * The two injected services are used only for the click statistics.
 */
package com.eldero.android.navigation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.service.UserService;
import com.eldero.android.utils.InfoListParser;
import com.eldero.android.product.appproject.main.info.moudle.ListIntentMethodNew;
import com.eldero.android.weex.navigator.WXNavigatorModule;

@Route(path = "/navigation/NavigatorModule")
public class NavigatorModule extends WXNavigatorModule {

    @Autowired(name = "/jmuba/AnalyticsModel")
    public AnalyticsService analyticsService;

    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void openActivity(Context context, JSONObject param) {
        JSONObject paramobject = param.getJSONObject("params");
        // A null context or a missing params object ends the call with no navigation. param itself
        // must be non-null, because getJSONObject is called on it first.
        if(context == null || paramobject == null) return;
        String linkType = paramobject.getString("linkType");
        String nativeModule = paramobject.getString("nativeModule");
        if("web".equals(linkType)) {
            // Title, url and appid are read from the outer param, while linkType and nativeModule
            // come from the nested params.
            String title = param.getString("title");
            String url = param.getString("url");
            String appid = param.getString("appid");
            //统计功能
            appClickStats(appid);
            //跳转url
            ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", url)
                    .withString("title", title)
                    .withString("appId", appid).navigation();
        } else if("collect".equals(nativeModule)) {
            ARouter.getInstance().build("/collect/CollectActivity").navigation();
        } else if("message".equals(nativeModule)) {
            ARouter.getInstance().build("/message/MessageActivity").navigation();
        } else if("info".equals(nativeModule)) {
            // info, kutu and infoLink all parse the same detail fields from params. kutu forces
            // info type "4" and infoLink forces "5" before the shared intentActivity call, while
            // info keeps the parsed type.
            InfoBean infoBean = InfoListParser.parserInfodetail(paramobject);
            ListIntentMethodNew.intentActivity(infoBean, "");
        }  else if("kutu".equals(nativeModule)) {
            InfoBean infoBean = InfoListParser.parserInfodetail(paramobject);
            infoBean.setInfoType("4");
            ListIntentMethodNew.intentActivity(infoBean, "");
        } else if("infoLink".equals(nativeModule)) {
            InfoBean infoBean = InfoListParser.parserInfodetail(paramobject);
            infoBean.setInfoType("5");
            ListIntentMethodNew.intentActivity(infoBean, "");
        } else if("WXMiniProgram".equals(nativeModule)) {
            // The mini program fields, appid included, come from the nested params, unlike the web
            // branch's appid.
            String appid = paramobject.getString("appid");
            String miniprogramid = paramobject.getString("miniprogramid");
            String route = paramobject.getString("path");
            openMiniProgram(appid, miniprogramid, route);
        } else if("setup".equals(nativeModule)) {
            ARouter.getInstance().build("/setting/SettingActivity").navigation();
        } else if("site".equals(nativeModule)) {
            // The site picker is started for a result with SELECT_SITE_CODE, which needs an
            // Activity, so any other Context is ignored.
            if(context instanceof Activity) {
                ARouter.getInstance().build("/appsite/SiteSelectActivity").navigation((Activity)context, BaseConfig.SELECT_SITE_CODE);
            }
        }
    }

    /**
     * 应用点击统计
     */
    private void appClickStats(String appid) {
        // Stats are skipped when appid is empty or the user service is missing. With no logged-in
        // user, the click is still sent with a blank name and uuid.
        if(StringUtils.isEmpty(appid) || userService == null) return;
        UserInfoBean userinfo = userService.getUserInfo();
        // The location is the province, city and district joined with no separator, using whatever
        // AMapLocationUtils holds at this moment.
        String location = AMapLocationUtils.province + AMapLocationUtils.locationCity + AMapLocationUtils.district;
        if(analyticsService != null){
            analyticsService.reqeustAnalytics(0, BaseConfig.SITEID, "", "", "5", "clicked", appid, "", location,
                    userinfo == null ? "" : userinfo.getName(),
                    userinfo == null ? "" : userinfo.getUuid(), "JMOPEN");
        }
    }

}
