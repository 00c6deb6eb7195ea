/*
 * Turns a tap on an app tile (AppDetailEntity) or a search result (ColumnEntity) into navigation.
 * Both entry methods first ignore rapid repeat taps and null items. They then compare the item's
 * name against fixed strings to start a local Activity, open a web page through an ARouter path,
 * or, for some search results, launch another app. Entries that need a signed-in user read the
 * user from the UserService given to the constructor and open the login page when there is none.
 * Otherwise they request a ticket through UserBlf and continue inside that asynchronous callback.
 * The two methods share the userEntity and appname fields, which each such tap overwrites.
 */
package com.eldero.android.product.appproject.main.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.appproject.main.info.activity.DoThingSearchActivity;
import com.eldero.android.product.appproject.main.info.activity.DoThingZNActivity;
import com.eldero.android.product.appproject.main.info.activity.OneStoperjiActivity;
import com.eldero.android.product.appproject.main.info.moudle.AppDetailEntity;
import com.eldero.android.product.appproject.main.info.moudle.CityurlEntity;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.appproject.weexlib.GoTOOtherApp;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.service.UserService;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemClick {

    /**
     * The Activity that serves both as the Intent context and as the starter of every local screen
     * opened here.
     */
    private Activity mContext;
    private List<CityurlEntity> citylist;

    private  String url="";
    private  String title="";
    private int vtype = 0;
    private String appname="";
    /**
     * Set from userService at the start of each login-gated branch and read again later inside the
     * ticket callbacks, where it is passed to JSDzzzActivity.
     */
    private UserInfoBean userEntity;
    /**
     * Created once in the constructor and used only for the ticket requests.
     */
    private UserBlf userBlf;
    public UserService userService;

    @SuppressLint("HandlerLeak")
    public ItemClick(Activity context,List<CityurlEntity> citylist,UserService userService){
        this.mContext = context;
        this.citylist =citylist;
        userBlf = new UserBlf();
        this.userService = userService;
    }

    /**
     * Opens the login page as a Weex screen with its bar hidden. Nothing here waits for the
     * result, so the original tap is not resumed after the user signs in.
     */
    private void toLogin() {

        ARouter.getInstance().build("/weex/WXPageActivity")
                .withString("url","https://ydzt.jszwfw.gov.cn/jmopen_files/webapp/html5/grdlzjnkzun/js/JIS/views/login/index.js")
                .withString("title","登录")
                .withBoolean("hidebar",true)
                .navigation();
    }

    public void setItemClickDetail(AppDetailEntity bean) {
        // Ignores a tap that ScreenOperationUtil judges too close to the previous one, so the same
        // screen is not launched twice.
        if (ScreenOperationUtil.isFastDoubleClick()) {
            return;
        }
        if(bean == null){
            return ;
        }
        Intent intent = new Intent();
        // The literal is on the left of each equals call, so a null name simply falls through to
        // the final else branch instead of throwing.
        if ("一站通".equals(bean.getName())) {
            intent.setClass(mContext, OneStoperjiActivity.class);
            mContext.startActivity(intent);
        }else if("办事指南".equals(bean.getName())){
            intent.setClass(mContext, DoThingZNActivity.class);
                intent.putExtra("columnid",AppConfig.GuideId);
            mContext.startActivity(intent);
        }else if ("办件查询".equals(bean.getName())) {
            intent.setClass(mContext, DoThingSearchActivity.class);
            mContext.startActivity(intent);
        }else if("在线预约".equals(bean.getName())){
            // The online booking entry opens the counting webview with the icon and group name as
            // well as the URL and title.
            ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                    .withString("url",bean.getAppIssueUrl())
                    .withString("title",bean.getName())
                    .withBoolean("isClick",true)
                    .withString("iconPath",bean.getIconUrl())
                    .withString("groupName",bean.getGroupName())
                    .navigation();
        }else if("全链通".equals(bean.getName())){
            if(userService != null){
                userEntity = userService.getUserInfo();
            }
            if(userEntity == null){
                toLogin();
            }else {
                vtype = 2;
                // Stored in a field so the asynchronous ticket callback below can read it when it
                // opens the page.
                appname=bean.getName();
                // A ticket is used only when retcode is "000000" and data parses. Any other
                // successful reply still opens the page, with yzt_token left empty.
                userBlf.requestpiaoju(userEntity.getToken(), new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        String yzt_token = "";
                        try {
                            if(object.optString("retcode").equals("000000")){
                                String data = object.optString("data");
                                // data is itself JSON text, so it is parsed a second time to reach
                                // the ticket field.
                                JSONObject object1 = new JSONObject(data);
                                yzt_token = object1.optString("ticket","");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String url ="https://yzt.1zhaotong.cn/appezt/static/index_js.html?yzt_token="+yzt_token+"&yzt_system_code=JSZW_APP_LOGIN";
                        // JSDzzzActivity receives the ticket both inside the URL and as a separate
                        // argument, together with the signed-in user.
                        JSDzzzActivity.start(mContext,url,yzt_token,"",appname,"wct",userEntity);
                    }

                    @Override
                    public void onFail(int statusCode, String errorMsg) {

                    }
                });
            }
        }
        else if("亮证".equals(bean.getName())||"苏证通".equals(bean.getName())||"sanjiaozhouzhengzhao".equals(bean.getEname())){
            if(userService != null){
                userEntity = userService.getUserInfo();
            }
            if(userEntity == null){
                toLogin();
            }else if(userEntity.getIsauthuser().equals("0")){
                vtype = 1;
                // A user whose isauthuser is "0" is sent to RealNameAuthenticationActivity only
                // after the ticket request succeeds. The reply content is not looked at.
                userBlf.requestpiaoju(userEntity.getToken(), new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        mContext.startActivity(new Intent(mContext,RealNameAuthenticationActivity.class));
                    }

                    @Override
                    public void onFail(int statusCode, String errorMsg) {

                    }
                });

            }else {
                // Any other isauthuser value goes straight to the licence screen without a ticket
                // request.
                mContext.startActivity(new Intent(mContext, JSUserLicenceActivity.class));
            }
        }
        else {
            if(!StringUtils.isEmpty(bean.getAppIssueUrl())){
                // languageType 5 selects the cross-app webview and any other value the counting
                // webview. Both receive the same extras, and an empty issue URL opens nothing.
                if(bean.getLanguageType()==5){
                    ARouter.getInstance().build("/product/webview/WebviewAcrossAppActivity")
                            .withString("url",bean.getAppIssueUrl())
                            .withString("title",bean.getName())
                            .withBoolean("isClick",true)
                            .withString("iconPath",bean.getIconUrl())
                            .withString("groupName",bean.getGroupName())
                            .navigation();
                }else {
                    ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                            .withString("url",bean.getAppIssueUrl())
                            .withString("title",bean.getName())
                            .withBoolean("isClick",true)
                            .withString("iconPath",bean.getIconUrl())
                            .withString("groupName",bean.getGroupName())
                            .navigation();
                }

            }
        }

    }
    /**
     * Same routing as setItemClickDetail, but keyed on ColumnEntity fields with equals called on
     * the entity's value. resourceName must therefore be non-null, and so must ename, hudongType
     * and isshowtopview whenever the chosen path compares them.
     */
    public void setItemClickSearchDetail(ColumnEntity columnEntity) {
        if (ScreenOperationUtil.isFastDoubleClick()) {
            return;
        }
        if(columnEntity == null){
            return ;
        }
        Intent intent = new Intent();
        if (columnEntity.getResourceName().equals("一站通")) {
            intent.setClass(mContext, OneStoperjiActivity.class);
            mContext.startActivity(intent);
        }else if(columnEntity.getResourceName().equals("办事指南")){
            intent.setClass(mContext, DoThingZNActivity.class);
            intent.putExtra("columnid",AppConfig.GuideId);
            mContext.startActivity(intent);
        }else if (columnEntity.getResourceName().equals("办件查询")) {
            intent.setClass(mContext, DoThingSearchActivity.class);
            mContext.startActivity(intent);
        }else if(columnEntity.getResourceName().equals("在线预约")){
            // Unlike the tile version, this entry opens only when hudongUrl is non-empty, and it
            // passes just the URL and title.
            if(!StringUtils.isEmpty(columnEntity.getHudongUrl())){
                ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                        .withString("url",columnEntity.getHudongUrl())
                        .withString("title",columnEntity.getResourceName())
                        .navigation();
            }

        }else if(columnEntity.getResourceName().equals("全链通")){
            if(userService != null){
                userEntity = userService.getUserInfo();
            }
            if(userEntity == null){
                toLogin();
            }else {
                vtype = 2;
                appname=columnEntity.getResourceName();
                userBlf.requestpiaoju(userEntity.getToken(), new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        String yzt_token = "";
                        try {
                            if(object.optString("retcode").equals("000000")){
                                String data = object.optString("data");
                                JSONObject object1 = new JSONObject(data);
                                yzt_token = object1.optString("ticket","");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String url ="https://yzt.1zhaotong.cn/appezt/static/index_js.html?yzt_token="+yzt_token+"&yzt_system_code=JSZW_APP_LOGIN";
                        JSDzzzActivity.start(mContext,url,yzt_token,"",appname,"wct",userEntity);
                    }

                    @Override
                    public void onFail(int statusCode, String errorMsg) {

                    }
                });
            }
        }
        else if(columnEntity.getResourceName().equals("亮证")||columnEntity.getResourceName().equals("苏证通")||columnEntity.getEname().equals("sanjiaozhouzhengzhao")){
            if(userService != null){
                userEntity = userService.getUserInfo();
            }
            if(userEntity == null){
                toLogin();
            }else if(userEntity.getIsauthuser().equals("0")){
                vtype = 1;
                userBlf.requestpiaoju(userEntity.getToken(), new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        mContext.startActivity(new Intent(mContext,RealNameAuthenticationActivity.class));
                    }

                    @Override
                    public void onFail(int statusCode, String errorMsg) {

                    }
                });

            }else {
                mContext.startActivity(new Intent(mContext, JSUserLicenceActivity.class));
            }
        }
        else {
            // hudongType "1" leads to three cases: an embedded other-app descriptor, a plain page,
            // or a page with an area parameter added. Other types just open hudongUrl.
            if(columnEntity.getHudongType().equals("1")){
                String url1 = columnEntity.getHudongUrl();
                if(url1 != null && url1.contains("gttootherapp")){
                    // the JSON app descriptor follows the "gttootherapp" marker and one separator character
                    String json = url1.substring(url1.indexOf("gttootherapp")+"gttootherapp".length()+1);
                    try {
                        JSONObject object = new JSONObject(json);
                        // This local appname hides the field of the same name; the field is not
                        // changed on this path.
                        String appname = object.optString("appname", "");
                        String packageName = object.optString("packageName", "");
                        String androidurl = object.optString("androidurl", "");
                        GoTOOtherApp.goToApp(mContext,appname,packageName,androidurl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // isshowtopview "1" opens hudongUrl unchanged; any other value may get the
                    // area parameter below.
                    if(columnEntity.getIsshowtopview().equals("1")){
                        if(!StringUtils.isEmpty(columnEntity.getHudongUrl())){
                            ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                    .withString("url",columnEntity.getHudongUrl())
                                    .withString("title",columnEntity.getResourceName())
                                    .navigation();
                        }
                    }else {
                        String address = columnEntity.getHudongUrl();
                        if(columnEntity.getEname().equals("slhcs") && !StringUtils.isEmpty(address)){
                            // For ename "slhcs" the stored "cityname" is appended, defaulting to
                            // "南京市" when none is stored, so "…/page" becomes "…/page?area=南京市".
                            String area = (String) SPUtils.init().get("cityname","南京市");
                            address = address+"?area="+area;
                        }
                        if(!StringUtils.isEmpty(address)){
                            ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                                    .withString("url",address)
                                    .withString("title",columnEntity.getResourceName())
                                    .navigation();
                        }
                    }
                }

            }else {
                // For any type other than "1", hudongUrl opens in the counting webview when it is
                // non-empty, and otherwise the tap does nothing.
                if(!StringUtils.isEmpty(columnEntity.getHudongUrl())){
                    ARouter.getInstance().build("/jssdk/WebviewCountActivity")
                            .withString("url",columnEntity.getHudongUrl())
                            .withString("title",columnEntity.getResourceName())
                            .navigation();
                }
            }
        }

    }


}
