package com.eldero.android.setting;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;

import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * Adds nothing to BasePresenter and only fixes the view and lifecycle event types.
 */
public class SettingPresenter extends BasePresenter<IView, ActivityEvent> {

}
