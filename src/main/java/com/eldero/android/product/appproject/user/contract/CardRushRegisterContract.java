/*
 * The presenter submits a name, card id, mobile, code and the password twice; the view exposes
 * registerSuccess.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class CardRushRegisterContract {
    public interface View extends IView {
        void registerSuccess();
    }

    public interface Presenter {
        void requestCardidRushRegister(String name, String cardId, String mobile, String code, String password, String passwordCofirm);
    }
}
