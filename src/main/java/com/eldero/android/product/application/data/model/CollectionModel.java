/*
 * Builds form POSTs to the JMAS app, parses each JSON reply into ServiceItem rows and posts them
 * to the handler. Every public method funnels into one of two senders. request handles the check
 * lists keyed by themeid, deptid or zxid, and the static requestColumns handles columns.
 */
package com.eldero.android.product.application.data.model;

import android.os.Handler;

import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.config.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 办事清单的请求：个人（首个页签）或法人（其他页签）事项，按主题（服务清单）或按部门（办事清单）分页取，
 * 以及某事项的子项；结果以消息 MSG_CHECK_LIST / MSG_CHECK_LIST_ALT 发出，obj 为 ServiceItem 列表；
 * 便民服务栏目的子栏目以消息 MSG_COLUMN_LIST 发出；失败时消息 AppConstants.REQUEST_FAIL
 */
public class CollectionModel {

    /**
     * Theme-based lists and child lists share this code, so a handler cannot tell them apart by
     * what alone.
     */
    public static final int MSG_CHECK_LIST = 301;
    /**
     * Department-based lists arrive under this code instead.
     */
    public static final int MSG_CHECK_LIST_ALT = 302;
    public static final int MSG_COLUMN_LIST = 303;

    private final Handler handler;

    public CollectionModel(Handler handler) {
        this.handler = handler;
    }

    public void requestServiceListFirstTab(String webId, String themeId, int page, String word) {
        // Example: page 2 with theme t sends getGrList with webid, themeid=t, word,
        // pagesize=PAGE_SIZE and pagenum=2, and the answer comes back on MSG_CHECK_LIST.
        request("getGrList", MSG_CHECK_LIST, webId, "themeid", themeId, word, page);
    }

    public void requestServiceListOtherTab(String webId, String themeId, int page, String word) {
        request("getFrList", MSG_CHECK_LIST, webId, "themeid", themeId, word, page);
    }

    public void requestCheckListFirstTab(String webId, String deptId, int page, String word) {
        request("getGrList", MSG_CHECK_LIST_ALT, webId, "deptid", deptId, word, page);
    }

    public void requestCheckListOtherTab(String webId, String deptId, int page, String word) {
        request("getFrList", MSG_CHECK_LIST_ALT, webId, "deptid", deptId, word, page);
    }

    public void requestChildList(String webId, String zxid, int page) {
        // Child lists send an empty search word and filter by zxid alone.
        request("getZxList", MSG_CHECK_LIST, webId, "zxid", zxid, "", page);
    }

    public void requestColumnList(String webId, String columnId) {
        requestColumns("bmfwcolumnlist", handler, webId, columnId, 1);
    }

    /**
     * 便民服务的栏目或信息列表（resourceid、infoid、type），消息 MSG_COLUMN_LIST
     */
    static void requestColumns(String iface, Handler handler, String webId, String columnId, int page) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, iface).upForms("webid", webId).upForms("columnid", columnId)
                .upForms("pagesize", String.valueOf(AppConstants.PAGE_SIZE)).upForms("pageno", String.valueOf(page))
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                JSONArray array;
                try {
                    array = new JSONObject(data).getJSONArray("result");
                } catch (JSONException e) {
                    // A body without a result array is reported as a failure that carries the raw
                    // body.
                    onFail(-1, data);
                    return;
                }
                ArrayList<ServiceItem> list = new ArrayList<>();
                // An empty result array still counts as success and sends an empty list.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    ServiceItem entity = new ServiceItem(item.optString("title"), item.optString("content"),
                            item.optString("resourceid"), item.optString("infoid"));
                    entity.setType(item.optString("type"));
                    list.add(entity);
                }
                // obtainMessage with an object puts the list in obj. sendMessage may be called
                // from any thread, and the handler's own thread runs the reply.
                handler.sendMessage(handler.obtainMessage(MSG_COLUMN_LIST, list));
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendMessage(handler.obtainMessage(AppConstants.REQUEST_FAIL, msg));
            }
        });
    }

    private void request(String iface, int what, String webId, String key, String value, String word, int page) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, iface).upForms("webid", webId).upForms(key, value).upForms("word", word)
                .upForms("pagesize", String.valueOf(AppConstants.PAGE_SIZE)).upForms("pagenum", String.valueOf(page))
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                JSONArray array;
                try {
                    // This reply keeps its rows under resourcetitle, not result.
                    array = new JSONObject(data).getJSONArray("resourcetitle");
                } catch (JSONException e) {
                    onFail(-1, data);
                    return;
                }
                ArrayList<ServiceItem> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Check-list rows have no resource id or info id, so both are empty; subtitle
                    // fills the content.
                    ServiceItem entity = new ServiceItem(item.optString("title"), item.optString("subtitle"), "", "");
                    entity.setZxid(item.optString("zxid"));
                    entity.setChildCount(item.optString("hason"));
                    list.add(entity);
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
