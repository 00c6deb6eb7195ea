/*
 * A ServiceRowAdapter with nothing added: it shows only what setData puts in.
 */
package com.eldero.android.product.application.revision.adapter;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 专区页顶部一段（页面本身不给它内容）
 */
public class ServiceTopAdapter extends ServiceRowAdapter {

    public ServiceTopAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }
}
