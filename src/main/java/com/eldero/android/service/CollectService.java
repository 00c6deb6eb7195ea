/*
 * Declares a favorites provider, looked up through ARouter, that adds, checks, removes and lists a
 * user's favorites. Items are named by id and type, and results come only through a
 * RequestCallBack: a string for add, check and remove, a JSON array for the list.
 */
package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

import com.alibaba.fastjson.JSONArray;

public interface CollectService extends IProvider {
    /**
     * 收藏接口
     */
    void requestCollect(String userID, String userName, String account, String mobile, String id, String infoName, String type, RequestCallBack<String> callback);

    /**
     * 查询收藏接口
     */
    void requestIsCollect(String userID, String id, String type, RequestCallBack<String> callback);

    /**
     * 取消收藏
     *
     * @param userID 用户id
     * @param id     收藏的条目id
     */
    void requestCancelCollect(String userID, String id, String type, RequestCallBack<String> callback);

    /**
     * 获取收藏列表
     */
    void requestCollectionList(String userID, String type, RequestCallBack<JSONArray> callBack);
}
