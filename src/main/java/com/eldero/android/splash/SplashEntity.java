/*
 * Holder for the splash response: a login type, an opengjr value and the list of PicsBean entries,
 * exposed through getters only.
 */
package com.eldero.android.splash;

import java.util.List;

/**
 * 闪屏页接口返回的内容
 */
public class SplashEntity {

    private String logintype;
    private String opengjr;
    private List<PicsBean> pics;

    public String getLogintype() {
        return logintype;
    }

    public String getOpengjr() {
        return opengjr;
    }

    public List<PicsBean> getPics() {
        return pics;
    }
}
