/*
 * ARouter provider contract for light-app usage reporting. It has separate calls for use, exit and
 * errors, in two styles: analytics calls with a JSON payload and count calls with device and
 * network details. It also has an order call whose reply goes to a RequestCallBack.
 */
package com.eldero.android.weex.jhmp;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 轻应用统计与添加服务（/weex/JhmpCountModel）
 */
public interface JhmpCountService extends IProvider {

    void analyticsUseInfo(JSONObject json, String appnames, String appcodes, String externalResc);

    void analyticsExitInfo(JSONObject json, String appnames, String appcodes, long startTime, long endTime);

    void countUseInfo(String appnames, String appcodes, String uuid, String province, String region, String netWork,
                      String networkoperators, String isPreview, long startTime);

    void countExitInfo(String appnames, String appcodes, String uuid, String isPreview, int pageNumber, long startTime, long endTime);

    void countErrorInfo(String appnames, String appcodes, String uuid, String isPreview, int errorType, long errorTime, String errorReason);

    /**
     * This is the only method that reports a result back, through callBack; the others return
     * nothing.
     */
    void lightorder(String resourceid, String uuid, String mobile, RequestCallBack<String> callBack);
}
