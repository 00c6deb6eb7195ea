/*
 * Declares the privacy agreement provider looked up through ARouter's IProvider: it fetches
 * agreement data into a RequestCallBack, shows an agreement dialog or tip that take negative and
 * positive listeners, returns the current agreement info directly and clears the stored version.
 */
package com.eldero.android.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.listener.OnNegativeListener;
import com.eldero.android.listener.OnPositiveListener;

public interface AgreementService extends IProvider {
    /**
     * 获取隐私协议协议回调
     */
    void requestAgreement(RequestCallBack<AgreementBean> callback);

    /**
     * 添加隐私协议服务
     */
    void showAgreement(Context mContext, OnNegativeListener onNegativeListener, OnPositiveListener onPositiveListener);

    /**
     * 获取隐私协议基本信息
     */
    AgreementBean getAgreementBean();

    /**
     * 添加隐私协议弹出提示服务
     */
    void showAgreementTip(Context mContext, OnNegativeListener onNegativeListener, OnPositiveListener onPositiveListener);

    /**
     * 清除当前隐私协议版本信息
     */
    void cancelAgreement();
}
