package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import androidx.fragment.app.FragmentManager;

public interface VersionUpdateService extends IProvider {
    /**
     * This overload also takes an explicit url string.
     */
    void request(FragmentManager urlBuilder, String url);
    void request(FragmentManager urlBuilder);
}
