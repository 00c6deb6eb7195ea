/*
 * ARouter provider for sending analytics events. Two overloads take a fixed set of fields and
 * return nothing; the third sends an event id with a JSON payload and reports a string result to a
 * callback.
 */
package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点服务
 */
public interface AnalyticsService extends IProvider {

    void reqeustAnalytics(long stayTime, String webId, String channelId, String columnId, String tag, String action, String documentId, String typeId, String area, String userName, String userId, String articleName);

    void reqeustNormalAnalytics(String userName, String userId, String provinceId, String cityId, String type, String idCard);

    void reqeustAnalytics(String eventId, JSONObject jsonObject, RequestCallBack<String> callBack) throws JSONException;
}
