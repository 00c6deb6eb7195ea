/*
 * Pairs the main screen's presenter and view interfaces, implemented by MainPresenter and
 * MainActivity.
 */
package com.eldero.android.main;

import android.app.Activity;

import com.eldero.android.base.IView;

public class MainContract {
	public interface Presenter {
		void isLockOpen(Activity mActivity);

	}
	
	public interface View extends IView {

	}
	
}
