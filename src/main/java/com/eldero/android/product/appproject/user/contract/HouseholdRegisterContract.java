/*
 * The presenter sends a code to a mobile number and checks a mobile and code pair; the view
 * exposes sendSuccess and next callbacks.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class HouseholdRegisterContract {
    public interface View extends IView {
        void sendSuccess();

        void next();
    }

    public interface Presenter {
        void requestSendCode(String mobile);

        void requestCheckMessage(String mobile, String code);
    }
}
