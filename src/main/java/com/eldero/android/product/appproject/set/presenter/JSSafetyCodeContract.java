/*
 * Declares the safety-code contract. The presenter sends an SMS code, verifies the code the user
 * typed, and then submits the setting with the check code and the user's details. The view gets
 * one callback for each of these three steps.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.IView;

public class JSSafetyCodeContract {

    public interface View extends IView {
        //验证码请求成功
        void showMsgResult();

        void showCheckMsgResult();

        /**
         * Receives a check code string as its argument.
         */
        void showSetResult(String checkCode);
    }

    public interface Presenter {
        void requestMsg(String phone, String userType, String type);
        void requestCheckMsg(String phone, String msgCode, String userRole);
        void requestSetMsg(String checkCode, String telPhone, String userPassWord,
            String userName, String papersNumber, String oaid, String userType);
    }
}
