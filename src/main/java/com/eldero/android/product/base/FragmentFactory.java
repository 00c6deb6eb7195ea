/*
 * Builds the fragments of the old frame. A home page lists the sub-columns of a frame column, and
 * a classify page lists the items of one column. Both get a Bundle with the column id under
 * "resourceid" and the top-bar flag under "showtopbar". Only the classify page also gets the
 * host's handler, which it is given for reporting back.
 */
package com.eldero.android.product.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.column.fragment.ColumnFragment;
import com.eldero.android.product.base.column.fragment.ColumnListFragment;
import com.eldero.android.product.base.indexFrame.model.IndexColumnEntity;

/**
 * 旧版框架的页面工厂：首页为框架栏目下的栏目页；分类为该栏目的信息列表，点一条以消息 111 交给宿主的 handler
 */
public class FragmentFactory {

    private final Handler handler;

    /**
     * The context is not kept; only the handler is stored, for the classify pages.
     */
    public FragmentFactory(Context context, Handler handler) {
        this.handler = handler;
    }

    public Fragment createHomeFragment(IndexColumnEntity entity, String showTopBar) {
        ColumnFragment fragment = new ColumnFragment();
        // The home page takes its id from getColumnId, while the classify page reads
        // getResourceId, so each entity type supplies the key from a different field.
        fragment.setArguments(arguments(entity.getColumnId(), showTopBar));
        return fragment;
    }

    public Fragment createClassifyFragment(ColumnEntity entity, String showTopBar) {
        ColumnListFragment fragment = new ColumnListFragment();
        fragment.setArguments(arguments(entity.getResourceId(), showTopBar));
        fragment.setHandler(handler);
        return fragment;
    }

    /**
     * Shared by both factory methods, so both fragments read the same two argument keys.
     */
    private Bundle arguments(String resourceId, String showTopBar) {
        Bundle args = new Bundle();
        args.putString("resourceid", resourceId);
        args.putString("showtopbar", showTopBar);
        return args;
    }
}
