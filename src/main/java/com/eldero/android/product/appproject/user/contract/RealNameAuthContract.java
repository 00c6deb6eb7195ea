/*
 * The presenter methods check a real name, run identity authentication and remove a card by login
 * name. The view has showResult with a string, plus showIdentityAuth and showRemove.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class RealNameAuthContract {
    public interface View extends IView {
        void showResult(String result);

        void showIdentityAuth();

        void showRemove();
    }

    public interface Presenter {
        void requestRealName(String loginName,String paperNumber,String relName,String posttel,String token);

        /**
         * Unlike requestRealName, this call identifies the user by userid rather than login name.
         */
        void requestIdentityAuth(String userid,String paperNumber,String relname,String posttel,String token);

        void requestRemoveCard(String loginname);
    }
}
