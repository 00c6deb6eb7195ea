package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import e.n.a.z_2;

public interface VersionUpdateService extends IProvider {
    /**
     * This overload also takes an explicit url string.
     */
    void request(z_2 urlBuilder, String url);
    void request(z_2 urlBuilder);
}
