/*
 * The presenter changes a user's level from a login name, paper type and paper number; the view
 * exposes showUserLevel.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class UserAuthContract {
    public interface View extends IView {
        void showUserLevel();
    }

    public interface Presenter {
        void requestChangeLevel(String loginname, String paper_type, String paper_number);
    }
}
