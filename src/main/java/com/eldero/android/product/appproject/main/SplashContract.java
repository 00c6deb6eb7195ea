/*
 * Groups the splash screen's MVP interfaces. View lists the callbacks a splash screen shows or
 * reacts to, such as the agreement, countdown, downloaded or local pictures and Weex. Preserent
 * lists the requests the presenter makes to drive them.
 */
package com.eldero.android.product.appproject.main;

import android.app.Activity;

import com.eldero.android.base.IView;
import com.eldero.android.splash.SplashEntity;

public class SplashContract {
    public interface View extends IView {
        void showAgreement();

        void startMyCount();

        void hideStatusView();

        void downloadSuccess();

        void downloadFailed();

        void umPushRelInit();

        void showWeex();

        void showSplash(SplashEntity splash);

        void showLocalPic(String path);
    }

    public interface Preserent {
        void getAgreement();

        void getSplash();

        void getLocalPic();

        void downloadPic();

        void updateWeex(Activity activity);

        void sendNormalAnalytics(String siteid, String terminal);
    }
}
