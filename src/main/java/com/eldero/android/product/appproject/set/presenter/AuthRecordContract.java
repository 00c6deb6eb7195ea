/*
 * Declares both sides of the authorisation-record screen. The presenter asks for records by card
 * id, changes a status, or requests a user code. The view receives the record list, the code, or a
 * message.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.IView;

import java.util.List;

public class AuthRecordContract {

    public interface View extends IView {
        void showMsgList(List<AuthRecordEntity> authRecordEntities);

        void showUserCode(String code);

        void showMsg(String s);


    }

    public interface Presenter {
        void requestList(String cardId);

        void requestStatus(String id, String status, String apiName);

        void requestUserCode(String cardType, String username, String userNo);
    }
}
