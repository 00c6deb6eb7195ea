/*
 * Keeps three JSON arrays in the SharedPreferences file "subscribe": classify, info and mine. Each
 * is filled from a jmportal reply and read back by the getters, so pages can draw from the cache
 * and reload when a message arrives. Requests report only through the handler, and the cache is
 * written before the message is sent. Subscribing edits mine locally by copying from the cached
 * info list, so requestInfoList must have succeeded first for a new subscription to appear there.
 * Pin order lives only in mine.
 */
package com.eldero.android.product.base.subscribe.model;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版栏目订阅：向网关 jmportal 取订阅分类（subscribeclassify）、可订阅栏目（subscribeinfo）和用户的订阅
 * （mysubscribe），存在本机（SharedPreferences "subscribe"），页面先显示存下的，收到答复后再刷新；
 * 订阅、退订（subscribe，type 1 订阅、2 退订）成功后改本机的列表并发 SUBSCRIBE_CHANGED；置顶只记在本机。
 * 失败发 AppConstants.REQUEST_FAILED
 */
public class SubscribeModel {

    /**
     * Message what values. Each is posted after the matching cache key has been written.
     */
    public static final int CLASSIFY_LIST = 1;
    public static final int INFO_LIST = 2;
    public static final int MY_LIST = 3;
    public static final int SUBSCRIBE_CHANGED = 4;

    private final Handler handler;
    private final SPUtils store = SPUtils.init("subscribe");

    public SubscribeModel(Context context, Handler handler) {
        this.handler = handler;
    }

    public List<SubscribeClassifyEntity> getClassifyList() {
        // Returns an empty list when nothing has been cached yet.
        return JSON.parseArray(store.getString("classify", "[]"), SubscribeClassifyEntity.class);
    }

    /**
     * Filters the cached info array to one classify. Each entry is marked subscribed if its
     * resource id appears in mine.
     */
    public List<SubscribeInfoEntity> getInfoList(String classifyId) {
        List<SubscribeInfoEntity> list = new ArrayList<>();
        List<SubscribeInfoEntity> mine = getMyList();
        for (SubscribeInfoEntity info : JSON.parseArray(store.getString("info", "[]"), SubscribeInfoEntity.class)) {
            if (info.getClassifyId() != null && info.getClassifyId().equals(classifyId)) {
                info.setSubscribed(indexOf(mine, info.getResourceId()) >= 0);
                list.add(info);
            }
        }
        return list;
    }

    /** 我的订阅：置顶的在前（后置顶的更前），其余按订阅先后 */
    public ArrayList<SubscribeInfoEntity> getMyList() {
        ArrayList<SubscribeInfoEntity> list = new ArrayList<>(JSON.parseArray(store.getString("mine", "[]"), SubscribeInfoEntity.class));
        // List.sort is stable. Pinned entries go first by descending topOrder, and entries with
        // equal orders, including all unpinned ones, keep their stored order: A0, B2, C0, D5
        // becomes D, B, A, C.
        list.sort((a, b) -> Integer.compare(b.getTopOrder(), a.getTopOrder()));
        return list;
    }

    /**
     * Returns 0 when nothing is pinned or the list is empty, so max plus one is above every
     * existing pin.
     */
    public int getMaxTopOrder() {
        int max = 0;
        for (SubscribeInfoEntity info : getMyList()) {
            max = Math.max(max, info.getTopOrder());
        }
        return max;
    }

    /**
     * An id that is not in mine does nothing. Otherwise the whole list is written back in its
     * sorted order, which becomes the new stored order.
     */
    public void setTopOrder(String resourceId, int topOrder) {
        List<SubscribeInfoEntity> mine = getMyList();
        int index = indexOf(mine, resourceId);
        if (index >= 0) {
            mine.get(index).setTopOrder(topOrder);
            store.putString("mine", JSON.toJSONString(mine));
        }
    }

    public void requestClassifyList() {
        // The classify and info lists are both requested with an empty loginid.
        request("subscribeclassify", "", "classifylist", "classify", CLASSIFY_LIST);
    }

    public void requestInfoList() {
        request("subscribeinfo", "", "infolist", "info", INFO_LIST);
    }

    public void requestMyList(String loginId) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "mysubscribe").upForms("loginid", loginId)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The old list is read before it is overwritten so that local pin orders
                        // can be carried across.
                        List<SubscribeInfoEntity> old = getMyList();
                        List<SubscribeInfoEntity> mine = JSON.parseArray(JSON.parseObject(data).getString("infolist"), SubscribeInfoEntity.class);
                        for (SubscribeInfoEntity info : mine) {
                            int index = indexOf(old, info.getResourceId());
                            // Entries new to the user start unpinned. Entries missing from the
                            // reply are dropped along with their pins.
                            info.setTopOrder(index >= 0 ? old.get(index).getTopOrder() : 0);
                        }
                        // Stored in server order; getMyList sorts on read.
                        store.putString("mine", JSON.toJSONString(mine));
                        handler.sendEmptyMessage(MY_LIST);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.sendEmptyMessage(AppConstants.REQUEST_FAILED);
                    }
                });
    }

    /**
     * 订阅（type 1）或退订（type 2）一个栏目；index 为它在我的订阅里的位置（订阅时不用），
     * button 为它的订阅键（订阅后选中），progressBar 在答复到达时隐藏
     */
    public void requestSubscribe(final String resourceId, String loginId, final int type, final int index, final View button, final View progressBar) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "subscribe").upForms("resourceid", resourceId).upForms("loginid", loginId)
                .upForms("type", String.valueOf(type))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The spinner is hidden on every reply, before the result is checked.
                        hide(progressBar);
                        // Only the string true in result counts as success. Anything else is
                        // reported like a network failure and leaves mine unchanged.
                        if (!"true".equals(JSON.parseObject(data).getString("result"))) {
                            handler.sendEmptyMessage(AppConstants.REQUEST_FAILED);
                            return;
                        }
                        List<SubscribeInfoEntity> mine = getMyList();
                        if (type == 1) {
                            // The new entry is copied from the cached info list. If that cache
                            // lacks the id, mine stays as it was even though the server accepted
                            // the subscription.
                            for (SubscribeInfoEntity info : JSON.parseArray(store.getString("info", "[]"), SubscribeInfoEntity.class)) {
                                // The indexOf check stops duplicates, including a second match in
                                // info once the first has been added.
                                if (resourceId.equals(info.getResourceId()) && indexOf(mine, resourceId) < 0) {
                                    mine.add(info);
                                }
                            }
                        } else if (index >= 0 && index < mine.size() && resourceId.equals(mine.get(index).getResourceId())) {
                            // The entry is removed by index only when the index still points at
                            // the same id in the sorted list. Otherwise the first entry with that
                            // id is removed, and an unknown id removes nothing.
                            mine.remove(index);
                        } else if (indexOf(mine, resourceId) >= 0) {
                            mine.remove(indexOf(mine, resourceId));
                        }
                        store.putString("mine", JSON.toJSONString(mine));
                        if (button != null) {
                            // Only the selection is set here; the text stays as it was until the
                            // adapter rebinds.
                            button.setSelected(type == 1);
                        }
                        // A static flag on SubscribeMyListActivity, set on every successful
                        // change.
                        SubscribeMyListActivity.needRefresh = true;
                        // arg1 carries the type and arg2 the index as passed in, which is -1 when
                        // the caller had none.
                        handler.obtainMessage(SUBSCRIBE_CHANGED, type, index).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hide(progressBar);
                        handler.sendEmptyMessage(AppConstants.REQUEST_FAILED);
                    }
                });
    }

    /**
     * Shared by the classify and info requests. key is the reply field to read, kept is the cache
     * key it is written to, and what is the message sent after writing.
     */
    private void request(String iface, String loginId, final String key, final String kept, final int what) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, iface).upForms("loginid", loginId)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The field is stored as its raw JSON text and parsed only when it is
                        // read.
                        store.putString(kept, JSON.parseObject(data).getString(key));
                        handler.sendEmptyMessage(what);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        handler.sendEmptyMessage(AppConstants.REQUEST_FAILED);
                    }
                });
    }

    /**
     * A linear search that returns the first entry whose non-null id equals resourceId, or -1.
     */
    private static int indexOf(List<SubscribeInfoEntity> list, String resourceId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getResourceId() != null && list.get(i).getResourceId().equals(resourceId)) {
                return i;
            }
        }
        return -1;
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
