/*
 * A ServiceRowAdapter with nothing added: rows come from setData and placement from the
 * LayoutHelper.
 */
package com.eldero.android.product.application.revision.adapter;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 专区页第二个子栏目下的服务
 */
public class ServiceGridAdapter extends ServiceRowAdapter {

    public ServiceGridAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }
}
