/*
 * Sends one statistics record per call by posting a form to the jpaas endpoint named by
 * JMOPEN_APP_ID and USER_DATA_ID. The three public methods differ only in the statisticsType they
 * pass and the fields they fill; fields that do not apply to a type are still sent, as 0 or an
 * empty string. Every record also carries fixed terminalType and channel values and the device
 * UUID from JssdkConfig.
 */
package com.eldero.android.product.appproject.jmuba;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.product.config.WeexConfig;

/**
 * 网页使用统计：1 使用信息，2 退出信息，3 异常反馈
 */
public class JmubaCountModel {

    public void countUseInfo(String url, String province, String city, long startTime) {
        // A use record has no end, so endtime goes out as "0"; the error fields go out empty.
        requestCount(url, "1", province, city, startTime, 0L, "", "", "");
    }

    public void countExitInfo(String url, String province, String city, long startTime, long endTime) {
        requestCount(url, "2", province, city, startTime, endTime, "", "", "");
    }

    public void countErrorInfo(String url, String province, String city, long startTime, String errorType, String errorTime, String errorReason) {
        requestCount(url, "3", province, city, startTime, 0L, errorType, errorTime, errorReason);
    }

    private void requestCount(String url, String statisticsType, String province, String city, long startTime, long endTime,
                              String errorType, String errorTime, String errorReason) {
        HttpUtils.jpaasPost(BaseConfig.JMOPEN_APP_ID, WeexConfig.USER_DATA_ID)
                .upForms("statisticsType", statisticsType)
                .upForms("url", url)
                .upForms("province", province)
                .upForms("region", city)
                .upForms("terminalType", "2")
                .upForms("channel", "3")
                .upForms("starttime", String.valueOf(startTime))
                .upForms("endtime", String.valueOf(endTime))
                .upForms("errorType", errorType)
                .upForms("errorTime", errorTime)
                .upForms("errorReason", errorReason)
                .upForms("udid", JssdkConfig.UUID)
                .execute(new RequestCallBack<String>() {
                    // The reply and any failure are both dropped, so a failed count is neither
                    // retried nor reported.
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                    }
                });
    }
}
