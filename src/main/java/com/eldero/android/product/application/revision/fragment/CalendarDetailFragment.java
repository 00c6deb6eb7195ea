/*
 * Only passes "url" to the WebviewFragment constructor, which does all loading.
 */
package com.eldero.android.product.application.revision.fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;

/**
 * 日历详情：网页页，打开页面参数 url 的网址
 */
public class CalendarDetailFragment extends WebviewFragment {

    public CalendarDetailFragment() {
        super("url");
    }
}
