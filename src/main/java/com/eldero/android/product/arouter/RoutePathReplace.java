/*
 * Rewrites ARouter route paths by mapping a fixed set of generic module paths onto this product's
 * own routes, so shared code that asks for those paths opens the product's screens and models.
 * ARouter finds the class through its /product/RoutePathReplace route as a PathReplaceService.
 * forString does the mapping, forUri returns URIs unchanged, and init needs no setup.
 */
package com.eldero.android.product.arouter;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

@Route(path = "/product/RoutePathReplace")
public class RoutePathReplace implements PathReplaceService {
    @Override
    public String forString(String path) {
        // Each comparison calls equals on the constant, so matching is exact and case-sensitive. A
        // null path falls through every branch without a NullPointerException and is returned as
        // null, and a path with a trailing slash matches nothing.
        if ("/channel/HomeCenterFragment".equals(path)) {
            return "/product/main/MainFragment";
        } else if ("/main/MainActivity".equals(path)) {
            return "/product/main/MainActivity";
        } else if ("/setting/SettingActivity".equals(path)) {
            return "/product/set/activity/SettingActivity";
        } else if ("/weex/WXNavigatorModule".equals(path)) {
            // This target and the JissdkModel target fall in the /project group, not /product,
            // since ARouter takes the group from the first path segment.
            return "/project/navigation/NavigatorModule";
        } else if ("/jissdk/JisLoginModule".equals(path)) {
            return "/product/user/model/JisLoginModule";
        } else if ("/user/UserModel".equals(path)) {
            return "/product/user/model/UserModel";
        } else if ("/channel/FragmentFactory".equals(path)) {
            return "/product/main/FragmentFactory";
        } else if ("/jissdk/SweepFaceModule".equals(path)) {
            return "/product/appproject/weexlib/SweepFaceModule";
        } else if ("/weex/WXLoginActivity".equals(path)) {
            return "/product/appproject/user/JSJssdkLoginActivity";
        } else if ("/weex/WeexConfig".equals(path)) {
            return "/product/config/weexConfig";
        } else if ("/message/MessageActivity".equals(path)) {
            return "/product/appproject/set/JSMessageActivity";
        } else if ("/jissdk/JissdkModel".equals(path)) {
            return "/project/user/JissdkModel";
        } else if ("/jssdk/WebviewActivity".equals(path)) {
            return "/product/webview/WebviewActivity";
        } else if ("/jssdk/WebviewCountActivity".equals(path)) {
            return "/product/webview/WebviewCountActivity";
        } else if ("/helpguide/HelpGuideActivity".equals(path)) {
            return "/product/main/HelpGuideActivity";
        } else if ("/main/AttachSideOnClick".equals(path)) {
            return "/product/appproject/main/AttachSideOnClick";
        } else if ("/article/ArticleActivity".equals(path)) {
            return "/product/appproject/main/ArticleNewActivity";
        } else if ("/article/ArticleFragment".equals(path)) {
            return "/product/appproject/main/ArticleNewFragment";
        } else if ("/splash/SplashModel".equals(path)) {
            return "/product/appproject/main/SplashModel";
        } else if ("/channel/ChannelModel".equals(path)) {
            return "/product/appproject/main/ChannelModel";
        }
        // Any unlisted path, for example /main/OtherActivity, comes back unchanged, so routing
        // goes to the requested target.
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        // Navigation by URI is not remapped; only string paths go through the table above.
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}
