package com.eldero.android.helpguide;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * 引导页的 presenter：引导页没有要请求的数据
 */
public class HelpGuidePresenter extends BasePresenter<IView, ActivityEvent> {
}
