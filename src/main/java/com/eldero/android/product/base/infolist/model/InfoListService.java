/*
 * Fetches one item from the portal's "resourceinfo" interface by info id and resource id. It posts
 * the item to the handler as a ListEntity under MSG_INFO, or posts REQUEST_FAILED when the request
 * fails.
 */
package com.eldero.android.product.base.infolist.model;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.utils.InfoListParser;

/**
 * 外部（推送、轻应用）只给出信息号或栏目号时，向网关 jmportal 的 resourceinfo 取这条信息，
 * 以 ListEntity 放在消息 111 里交给页面；失败时发 AppConstants.REQUEST_FAILED
 */
public class InfoListService {

    public static final int MSG_INFO = 111;

    private final Handler handler;

    public InfoListService(Context context, Handler handler) {
        this.handler = handler;
    }

    public void requestInfo(String infoId, String resourceId) {
        // Sends the ids as the form fields titleid and resourceid.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "resourceinfo").upForms("titleid", infoId).upForms("resourceid", resourceId)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The whole reply object goes to InfoListParser, then round-trips through
                        // JSON text so fastjson maps it onto ListEntity.
                        ListEntity entity = JSON.parseObject(JSON.toJSONString(InfoListParser.parserInfodetail(JSON.parseObject(data))), ListEntity.class);
                        handler.obtainMessage(MSG_INFO, entity).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.sendEmptyMessage(com.eldero.android.product.config.AppConstants.REQUEST_FAILED);
                    }
                });
    }
}
