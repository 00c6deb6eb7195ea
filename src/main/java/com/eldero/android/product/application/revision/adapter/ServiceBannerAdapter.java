/*
 * A ServiceRowAdapter with nothing added: it shows what setData gives, placed by its LayoutHelper.
 */
package com.eldero.android.product.application.revision.adapter;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * 专区页横幅下的一段（页面本身不给它内容，横幅图在页面上）
 */
public class ServiceBannerAdapter extends ServiceRowAdapter {

    public ServiceBannerAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }
}
