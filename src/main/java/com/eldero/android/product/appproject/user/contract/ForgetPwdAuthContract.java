/*
 * The presenter requests either a code or a token from login name, ID card and phone. The view has
 * two sendSuccess overloads: one takes the token alone, the other also takes those three values.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class ForgetPwdAuthContract {
    public interface View extends IView {
        void sendSuccess(String token);

        void sendSuccess(String loginname,String idcard,String posttel,String token);
    }

    public interface Presenter {
        void requestUserCode(String loginname,String idcard,String posttel);

        void requestUserToken(String loginname,String idcard,String posttel);
    }
}
