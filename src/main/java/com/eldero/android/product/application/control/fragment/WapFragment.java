/*
 * Same code as SmartQaFragment: a WebviewFragment that reads its address from the same key.
 */
package com.eldero.android.product.application.control.fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;

/**
 * WAP 页：网页页，打开页面参数 url 的网址
 */
public class WapFragment extends WebviewFragment {

    public WapFragment() {
        super("url");
    }
}
