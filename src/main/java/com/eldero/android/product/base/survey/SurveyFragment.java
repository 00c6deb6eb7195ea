/*
 * Web page fragment for surveys; it opens the address given in the page argument named url.
 */
package com.eldero.android.product.base.survey;

import com.eldero.android.jssdklib.intent.WebviewFragment;

/**
 * 问卷：网页页，打开页面参数 url 的网址
 */
public class SurveyFragment extends WebviewFragment {

    public SurveyFragment() {
        super("url");
    }
}
