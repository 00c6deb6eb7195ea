/*
 * Declares a version-update provider for ARouter whose two requests return JSON objects through a
 * RequestCallBack.
 */
package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

import com.alibaba.fastjson.JSONObject;

public interface UpdateModelService extends IProvider {
    /**
     * 升级
     */
    void requestVersionUpdate(RequestCallBack<JSONObject> callback);

    void requestVersionFlag(RequestCallBack<JSONObject> callback);
}
