/*
 * ARouter provider for the settings screen: cache size and clearing report through
 * SettingContract.Callback, and creditsexchange sends account, phone and name with a string result
 * callback.
 */
package com.eldero.android.setting;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

/**
 * 设置服务：缓存计算与清理（"/setting/SettingModel"）
 */
public interface SettingService extends IProvider {

    void clearCache(SettingContract.Callback callback);

    void computeCacheSize(SettingContract.Callback callback);

    void creditsexchange(String account, String phone, String name, RequestCallBack<String> callBack);
}
