/*
 * The presenter requests a ticket for a login name, and the view receives it through showTicket.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class AuthorizedLoginContract {
    public interface View extends IView {
        void showTicket(String ticket);
    }

    public interface Presenter {
        void requestTicket(String loginname);
    }
}
