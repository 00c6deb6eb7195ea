/*
 * ARouter provider for push notifications: initialization is split into preInit and relInit,
 * enable and disable report through IUmengCallback, and aliases are set or deleted per context.
 */
package com.eldero.android.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.IUmengCallback;

/**
 * 推送服务
 */
public interface UmPushService extends IProvider {

    void preInit(Context context);

    void relInit(Context context);

    void enable(Context context, IUmengCallback callback);

    void onAppStart(Context context);

    void disable(Context context, IUmengCallback callback);

    void setAlias(Context context, String alias);

    void deleteAlias(Context context, String alias);
}
