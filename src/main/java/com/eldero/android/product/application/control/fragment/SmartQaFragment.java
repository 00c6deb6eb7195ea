/*
 * All behaviour is inherited; the constructor only names the argument key holding the address.
 */
package com.eldero.android.product.application.control.fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;

/**
 * 智能问答：网页页，打开页面参数 url 的网址
 */
public class SmartQaFragment extends WebviewFragment {

    public SmartQaFragment() {
        super("url");
    }
}
