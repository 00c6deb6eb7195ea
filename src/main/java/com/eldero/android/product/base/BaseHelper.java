/*
 * Sends click and view events for the old pages. Tab changes and the views of each of the three
 * tabs go to MobclickAgent under fixed event ids. Searches, hot-word clicks and history-word
 * clicks go through an AnalysisUtils instead. Several methods only forward to another one, so both
 * names report the same event.
 */
package com.eldero.android.product.base;

import android.content.Context;

import com.eldero.android.product.utils.AnalysisUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 旧版页面的友盟点击统计：首页标签切换、各标签的显示、公告点击；搜索、热词与历史词记入 AnalysisUtils 的搜索事件
 */
public class BaseHelper {

    /**
     * The only state: the context given at construction, used for every event.
     */
    private final Context context;

    public BaseHelper(Context context) {
        this.context = context;
    }

    public void onTabChanged() {
        MobclickAgent.onEvent(context, "tabchange");
    }

    public void onTabSwitch() {
        onTabChanged();
    }

    public void onFirstTabShown() {
        MobclickAgent.onEvent(context, "firsttab");
    }

    public void onHomeTabSelected() {
        onFirstTabShown();
    }

    public void onSecondTabShown() {
        MobclickAgent.onEvent(context, "secondtab");
    }

    public void onThirdTabShown() {
        MobclickAgent.onEvent(context, "thirdtab");
    }

    public void recordNoticeClick() {
        MobclickAgent.onEvent(context, "notice");
    }

    public void recordSearch(String keyword) {
        // A new AnalysisUtils is built on each call, and none is reused between searches or word
        // clicks.
        new AnalysisUtils(context).sousou(keyword);
    }

    public void onSearch(String keyword) {
        recordSearch(keyword);
    }

    public void onSearchClick() {
        MobclickAgent.onEvent(context, "searchClick");
    }

    public void onHotWordClick() {
        new AnalysisUtils(context).hotsearch();
    }

    public void onHistoryWordClick() {
        new AnalysisUtils(context).sslishi();
    }
}
