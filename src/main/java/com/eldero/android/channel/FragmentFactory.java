/*
 * Builds the Weex page URL for a channel from its offline base and page path, then wraps it in the
 * fragment routed at "/weex/WXPageFragment". When the stored debug flag is set, the stored local
 * URL replaces the base. An empty path falls back to a common template. Example: base "B/", empty
 * path, id 7 and name "A B" give
 * "B/views/product_common_template/layout.js?channelid=7&VIEW_TITLE=A%20B".
 */
package com.eldero.android.channel;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.channel.bean.ChannelBean;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 该Fragment工厂类给子模块返回指定Fragment
 */
@Route(path = "/channel/FragmentFactory")
public class FragmentFactory implements FactoryService {

    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getFromIndexFrame(ChannelBean bean) {
        // The URL travels to the routed fragment as the "url" string extra, and the result is cast
        // to Fragment.
        return (Fragment) ARouter.getInstance().build("/weex/WXPageFragment")
                .withString("url", getWeexUrl(bean))
                .navigation();
    }

    @Override
    public String getWeexUrl(ChannelBean bean) {
        String weexOffline = bean.getWeexOffline();
        String url = bean.getWeexurl();
        boolean weexDebug = SPUtils.init().getBoolean("weeDebug", false);
        if(weexDebug) {
            // In debug mode the channel's own base is replaced, and an unset "weexLocalUrl" leaves
            // an empty base.
            weexOffline = SPUtils.init().getString("weexLocalUrl", "");
        }
        if(StringUtils.isEmpty(url)) {
            url = "views/product_common_template/layout.js";
        }
        // The chosen base is recorded in BaseConfig before the URL is built.
        BaseConfig.initWeexBaseURL(weexOffline);
        StringBuffer weexUrl = new StringBuffer();
        weexUrl.append(weexOffline);
        weexUrl.append(url);
        // "a.js" becomes "a.js?channelid=…", while "a.js?x=1" becomes "a.js?x=1&channelid=…".
        weexUrl.append(url.contains("?") ? "&" : "?");
        weexUrl.append("channelid=" + bean.getId());
        // The name is percent-encoded so that spaces and non-ASCII text stay valid in the query.
        // The id is appended unencoded.
        weexUrl.append("&VIEW_TITLE=" + Uri.encode(bean.getName()));
        return weexUrl.toString();
    }
}
