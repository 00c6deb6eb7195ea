/*
 * ARouter provider whose single method fetches every site and hands a SiteData to the callback.
 */
package com.eldero.android.appsite;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.appsite.bean.SiteData;
import com.eldero.android.callback.RequestCallBack;

/**
 * 站点服务："/appsite/SiteSelectModel"
 */
public interface SiteSelectService extends IProvider {

    void requestAllSite(RequestCallBack<SiteData> callBack);
}
