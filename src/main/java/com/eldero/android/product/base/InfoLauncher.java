/*
 * Opens one list item through ARouter in one of two ways. It can return an Intent for the article
 * activity, which the caller starts itself. Or it can return an article fragment, which the caller
 * places in its own layout. Both carry the item as the parcelable "infoEntity" and the site as
 * "siteId".
 */
package com.eldero.android.product.base;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.product.base.infolist.model.ListEntity;

/**
 * 旧版信息列表打开一条信息：文章页（路由 /article/ArticleActivity，带 infoEntity 与站点），返回给调用方去启动；
 * 或在调用方页内显示的文章（路由 /article/ArticleFragment）
 */
public class InfoLauncher {

    public static Intent createIntent(Context context, ListEntity entity, String siteId, String from, int openType) {
        Postcard postcard = ARouter.getInstance().build("/article/ArticleActivity")
                .withParcelable("infoEntity", entity).withString("siteId", siteId);
        // completion resolves the route's destination class and fills the extras without starting
        // anything. Without it, getDestination would not yet be set when the Intent below is
        // built.
        LogisticsCenter.completion(postcard);
        return new Intent(context, postcard.getDestination()).putExtras(postcard.getExtras());
    }

    public static Intent createIntent(Context context, ListEntity entity, String siteId, String from, String openType) {
        // Delegates to the int overload with openType 0.
        return createIntent(context, entity, siteId, from, 0);
    }

    public static Fragment createFragment(Context context, ListEntity entity, String siteId, String from) {
        // For a fragment route, ARouter's navigation returns a new fragment instance instead of
        // starting a page; the cast relies on the route resolving to a Fragment.
        return (Fragment) ARouter.getInstance().build("/article/ArticleFragment")
                .withParcelable("infoEntity", entity).withString("siteId", siteId).navigation(context);
    }
}
