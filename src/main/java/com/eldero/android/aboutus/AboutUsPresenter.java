/*
 * Presenter for the about screen. It adds nothing to BasePresenter and is typed on activity
 * lifecycle events.
 */
package com.eldero.android.aboutus;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;

import com.trello.rxlifecycle3.android.ActivityEvent;

public class AboutUsPresenter extends BasePresenter<IView, ActivityEvent> {

}
