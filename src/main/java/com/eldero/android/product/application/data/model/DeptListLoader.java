package com.eldero.android.product.application.data.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.application.data.entity.DeptItem;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.config.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 权责清单的请求：部门列表（消息 2171）与五类清单（216 专项资金、217 公共服务、218 行政事业收费、
 * 219 经营服务性收费、220 执法监管），obj 为列表；失败时消息 AppConstants.REQUEST_FAIL
 */
public class DeptListLoader {

    private final Handler handler;

    public DeptListLoader(Handler handler, Context context) {
        this.handler = handler;
    }

    public void requestDeptList(String cityId) {
        request("deptlist", 2171, "webid", cityId, "1", "");
    }

    public void requestZxzjList(String webId, int page) {
        request("zxzjlist", 216, "webid", webId, String.valueOf(page), "");
    }

    public void requestGgfwList(String webId, String columnId, int page) {
        request("ggfwlist", 217, "webid", webId, String.valueOf(page), columnId);
    }

    public void requestXzsyList(String webId, int page) {
        request("xzsylist", 218, "webid", webId, String.valueOf(page), "");
    }

    public void requestJysfList(String webId, int page) {
        request("jysflist", 219, "webid", webId, String.valueOf(page), "");
    }

    public void requestZfjjList(String webId, int page) {
        request("zfjjlist", 220, "webid", webId, String.valueOf(page), "");
    }

    private void request(String iface, int what, String key, String value, String page, String columnId) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, iface).upForms(key, value).upForms("pageno", page)
                .upForms("pagesize", String.valueOf(AppConstants.PAGE_SIZE)).upForms("columnid", columnId)
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                JSONArray array;
                try {
                    array = new JSONObject(data).getJSONArray("result");
                } catch (JSONException e) {
                    onFail(-1, data);
                    return;
                }
                ArrayList<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    list.add(what == 2171 ? new DeptItem(item.optString("columnid"), item.optString("name"), item.optString("iconpath"))
                            : new ServiceItem(item.optString("title"), item.optString("content"), item.optString("resourceid"),
                            item.optString("infoid")));
                }
                handler.sendMessage(handler.obtainMessage(what, list));
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(AppConstants.REQUEST_FAIL, msg));
            }
        });
    }
}
