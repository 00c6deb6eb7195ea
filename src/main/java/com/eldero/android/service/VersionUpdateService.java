package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import androidx.fragment.app.FragmentManager;

public interface VersionUpdateService extends IProvider {
    /**
     * This overload also takes from, the name of the calling screen (e.g. "about").
     */
    void request(FragmentManager fragmentManager, String from);
    void request(FragmentManager fragmentManager);
}
