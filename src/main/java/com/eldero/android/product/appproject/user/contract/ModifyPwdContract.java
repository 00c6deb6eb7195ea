/*
 * The presenter changes a password using a login code, the old and new passwords, a paper number
 * and a phone; the view exposes modifySuccess.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class ModifyPwdContract {
    public interface View extends IView {
        void modifySuccess();
    }

    public interface Presenter {
        void requestModifyPwd(String loginCode, String oldPwd, String newPwd, String paperNumber, String posttel);
    }
}
