/*
 * The presenter checks a message code against a token; the view's next takes the login name, ID
 * card, phone and token.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class ForgetPwdContract {
    public interface View extends IView {
        void next(String loginname, String idcard, String posttel, String token);
    }

    public interface Presenter {
        void requestCheckMessage(String msgcode,String token);
    }
}
