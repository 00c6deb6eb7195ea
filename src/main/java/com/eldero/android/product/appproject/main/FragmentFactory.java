/*
 * Builds the Weex page fragment for a home channel, choosing the page URL by channel name and, for
 * one name, by user type. getFromIndexFrame first injects userService through the generated
 * autowired class, then routes to "/weex/WXPageFragment" with a "url" argument. getWeexUrl builds
 * that URL from the channel's offline base and path, the debug settings that AttachSideOnClick
 * stores, and query parameters. As a side effect it also resets the global Weex base URL.
 */
package com.eldero.android.product.appproject.main;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.channel.FactoryService;
import com.eldero.android.channel.bean.ChannelBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.service.UserService;

@Route(path = "/product/main/FragmentFactory")
public class FragmentFactory implements FactoryService {

    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private UserInfoBean userInfoBean;

    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getFromIndexFrame(ChannelBean entity) {
        // Injection runs on every call, so userService and userInfoBean reflect the current user
        // each time a fragment is built.
        ARouter.getInstance().inject(FragmentFactory.this);
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }

        if (entity.getName().equals("不见面审批")) {
            Fragment fragment = (Fragment) ARouter.getInstance().build("/weex/WXPageFragment")
                    .withString("url", AppConfig.SUQITONG)
                    .navigation();
            return fragment;
        } else if (entity.getName().equals("我的")) {
            // Missing user info, or any user type other than 2, falls back to the channel's own
            // URL.
            if (userInfoBean == null || userInfoBean.getUsertype() != 2) {
                Fragment fragment = (Fragment) ARouter.getInstance().build("/weex/WXPageFragment")
                        .withString("url", getWeexUrl(entity))
                        .navigation();
                return fragment;
            } else {
                Fragment fragment = (Fragment) ARouter.getInstance().build("/weex/WXPageFragment")
                        .withString("url", AppConfig.MINE_FR)
                        .navigation();
                return fragment;
            }
        } else {
            Fragment fragment = (Fragment) ARouter.getInstance().build("/weex/WXPageFragment")
                    .withString("url", getWeexUrl(entity))
                    .navigation();
            return fragment;
        }
    }

    @Override
    public String getWeexUrl(ChannelBean channelBean) {
        String weexOffline = channelBean.getWeexOffline();
        // The channel's offline base is saved before the debug override below, so the stored value
        // is never the local debug URL.
        SPUtils.init().putString("weexOffline", weexOffline);
        String weexurl = channelBean.getWeexurl();

        if (SPUtils.init().getBoolean("weeDebug", false)) {
            weexOffline = SPUtils.init().getString("weexLocalUrl", "");
        }

        String path = "";
        if (StringUtils.isEmpty(weexurl)) {
            path = "views/product_common_template/layout.js";
        } else if (weexurl.contains("JMP_JIM")) {
            path = weexurl.replace("JMP_JIM/", "");
        } else {
            path = weexurl;
        }
        BaseConfig.initWeexBaseURL(weexOffline.replace("JMP_JIM/", ""));
        String tag = "?";
        if (path.contains("?")) {
            tag = "&";
        }
        return weexOffline + path + tag + "channelid=" + channelBean.getId() + "&VIEW_TITLE=" + Uri.encode(channelBean.getName());
    }
}
