/*
 * A ServiceRowAdapter with nothing added: rows come from setData and are placed by the given
 * LayoutHelper.
 */
package com.eldero.android.product.application.revision.adapter;

import android.app.Activity;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 专区页第一个子栏目下的服务
 */
public class ServiceListAdapter extends ServiceRowAdapter {

    public ServiceListAdapter(LayoutHelper layoutHelper, Activity activity) {
        super(layoutHelper);
    }
}
