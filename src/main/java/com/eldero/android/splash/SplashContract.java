/*
 * Pairs the two roles of the splash screen: SplashActivity implements View and receives results,
 * while SplashPresenter implements Preserent and is called by the activity for the agreement,
 * images, splash data and analytics.
 */
package com.eldero.android.splash;

import com.eldero.android.base.IView;

public class SplashContract {
    public interface View extends IView {
        void showSplash(SplashEntity splashEntity);

        void showLocalPic(String path);

        void showAgreement();

        void startMyCount();

        void downloadSuccess();

        void downloadFailed();

        void hideStatusView();

        void umPushRelInit();
    }

    public interface Preserent {
        void getAgreement();

        void getLocalPic();

        void getSplash();

        void downloadPic();

        void sendNormalAnalytics(String province, String city);
    }
}
