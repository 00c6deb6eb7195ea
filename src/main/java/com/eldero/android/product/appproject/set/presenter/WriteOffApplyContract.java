/*
 * Pairs the account write-off screen with its presenter, which sends a code, checks a code and
 * requests logout; each success is signalled by a no-argument view method carrying no data.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.IView;

@SuppressWarnings("ALL")
public class WriteOffApplyContract {
    public interface View extends IView {
        void showCheckMsgResult();

        void showMsgResult();

        void showLogoutResult();
    }

    public interface Presenter {
        void requestCheckMsg(String account, String code, String info);

        void requestMsg(String account, String mobile, String type);

        void requestLogout(String token, String papersnumber);
    }
}
