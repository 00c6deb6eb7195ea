/*
 * Sends search events to MobclickAgent with the context given at construction. sousou also passes
 * the keyword as the event's label, while the other two events carry no label.
 */
package com.eldero.android.product.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟搜索统计：搜索词、历史搜索点击、热门搜索点击
 */
public class AnalysisUtils {
    private final Context context;

    public AnalysisUtils(Context context) {
        this.context = context;
    }

    public void sousou(String keyword) {
        MobclickAgent.onEvent(context, "sousou", keyword);
    }

    public void sslishi() {
        MobclickAgent.onEvent(context, "sslishi");
    }

    public void hotsearch() {
        MobclickAgent.onEvent(context, "hotsearch");
    }
}
