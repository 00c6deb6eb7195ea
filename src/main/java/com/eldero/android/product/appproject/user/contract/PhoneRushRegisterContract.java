/*
 * The presenter submits a name, card id, mobile, code, the password twice, an email and an
 * address. The view either gets registerSuccess or receives the identity details through
 * cardIsRegistered.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class PhoneRushRegisterContract {
    public interface View extends IView {
        void cardIsRegistered(String name, String cardId, String mobile, String loginName);
        void registerSuccess();
    }

    public interface Presenter {
        void requestPhoneRushRegister(String name, String cardId, String mobile, String code, String password, String passwordCofirm,String email,String address);
    }
}
