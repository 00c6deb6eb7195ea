/*
 * Each report starts from request(), which sets the shared key, secret and terminalType, then adds
 * its own fields and sends without waiting. Both callbacks are empty, so failures are neither
 * retried nor surfaced. Numbers and times are sent as text, because upForms stringifies them.
 */
package com.eldero.android.jssdklib.intent;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.request.PostRequest;

/**
 * 网页容器的使用统计：访问、出错和停留时长，以应用验证得到的 key、secret 报给统计服务
 */
public class StatsReporter {

    public void reportVisit(String key, String secret, String regionCode, String city, String deviceId, String systemInfo,
                            String type, long startTime) {
        send(request("appvisit", key, secret, type).upForms("regionCode", regionCode).upForms("city", city)
                .upForms("deviceId", deviceId).upForms("systemInfo", systemInfo).upForms("starttime", startTime));
    }

    public void reportError(String key, String secret, String url, String type, int errorType, long errorTime, String reason) {
        send(request("apperror", key, secret, type).upForms("url", url).upForms("errorType", errorType)
                .upForms("errorTime", errorTime).upForms("errorReason", reason));
    }

    public void reportVisitDuration(String key, String secret, String url, String type, int pageCount, long startTime, long endTime) {
        send(request("appduration", key, secret, type).upForms("url", url).upForms("pageCount", pageCount)
                .upForms("starttime", startTime).upForms("endtime", endTime));
    }

    /**
     * jpaas is set, so PostRequest wraps all these fields as JSON in biz_content, sent next to
     * app_id and interface_id.
     */
    private PostRequest request(String interfaceId, String key, String secret, String type) {
        return HttpUtils.jpaasPost(BaseConfig.JMUBA_APP_ID, interfaceId).upForms("key", key).upForms("secret", secret)
                .upForms("terminalType", type);
    }

    private void send(PostRequest request) {
        // execute without a token, so no token field goes with the report.
        request.execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }
        });
    }
}
