/*
 * The presenter sends codes and registers a user with identity, contact and profile fields. It
 * also logs in and checks household status. The view has a callback for each outcome, including an
 * already registered mobile or card, and loginSuccess, which receives the raw JSONObject.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

import org.json.JSONObject;

public class RegisterContract {
    public interface View extends IView {
        void sendSuccess();

        void registerSuccess();

        void houseHold();

        /**
         * Only the mobile variant carries a token; cardIsRegistered gets the same values without
         * it.
         */
        void mobileIsRegistered(String name, String cardId, String mobile, String loginName, String token);

        void cardIsRegistered(String name, String cardId, String mobile,String loginName);

        void loginSuccess(JSONObject json);
    }

    public interface Presenter {
        void requestSendCode(String mobile);

        void requestRegister(String name, String cardId, String mobile, String code, String password, String passwordCofirm,String email,String address,String sex,String birthday,String nation);

        void requestLogin(String lognName,String paperNumber,String loginway);

        void checkHouseHold(String lognName,String paperNumber,String posttel,String token,String nation,String birthday,String sex);
    }
}
