/*
 * Passes only the argument key "url" to the WebviewFragment constructor, which decides how the
 * page is opened from it.
 */
package com.eldero.android.product.base.message.fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;

/**
 * 单条动态预览：网页页，打开页面参数 url 的网址
 */
public class MessageDetailFragment extends WebviewFragment {

    public MessageDetailFragment() {
        super("url");
    }
}
