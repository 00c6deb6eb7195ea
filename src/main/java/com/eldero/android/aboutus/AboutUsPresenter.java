package com.eldero.android.aboutus;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;

import j.c0.a.g.a;

/**
 * Has no logic. AboutUsActivity.setPresenter does not create one.
 */
public class AboutUsPresenter extends BasePresenter<IView, a> {

}
