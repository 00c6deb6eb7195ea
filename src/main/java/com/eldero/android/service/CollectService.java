package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

import com.alibaba.fastjson.JSONArray;

/**
 * Every call needs the site id and openId. Each result comes back through the given callback
 * instead of a return value.
 */
public interface CollectService extends IProvider {
    /**
     * 收藏接口
     */
    void requestCollect(String website_id, String openId, String nodeUuid, String newest_uuid, String newest_title, String newest_opentime, String showtype, RequestCallBack<String> callback);

    /**
     * 查询收藏接口
     */
    void requestIsCollect(String website_id, String openId, String nodeUuid, RequestCallBack<String> callback);

    /**
     * 取消收藏
     *
     * @param openId     用户授权id
     * @param nodeUuid   newid
     */
    void requestCancelCollect(String website_id, String openId, String nodeUuid, RequestCallBack<String> callback);

    /**
     * 获取收藏列表
     */
    void requestCollectionList(String website_id, String openId, RequestCallBack<JSONArray> callBack);
}
