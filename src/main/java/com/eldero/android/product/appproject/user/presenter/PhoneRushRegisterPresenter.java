/*
 * Registers a user in two chained requests. requestRemoveMobile runs first for the phone number.
 * Only when it returns retcode "000000" does requestGrRegister run, with all the original
 * arguments captured by the callback. One UserBlf instance serves both calls. Any failure in the
 * first step shows its msg and stops the chain.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.user.contract.PhoneRushRegisterContract;
import com.eldero.android.product.appproject.user.model.UserBlf;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONObject;

public class PhoneRushRegisterPresenter extends BasePresenter<PhoneRushRegisterContract.View, ActivityEvent> implements PhoneRushRegisterContract.Presenter {

    /**
     * Shared by both steps, so the second request is issued through the same instance as the
     * first.
     */
    private final UserBlf userBlf = new UserBlf();

    @Override
    public void requestPhoneRushRegister(String loginname, String name, String type,
                                         String cardNumber, String phone, String password, String startTime, String endTime) {
        // The phone-number request must succeed before registration is attempted. Calling
        // requestGrRegister directly would skip that precondition.
        userBlf.requestRemoveMobile(phone, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String retCode = result.optString("retcode", "");
                String message = result.optString("msg", "");
                if ("000000".equals(retCode)) {
                    //去注册
                    requestGrRegister(loginname, name, type, cardNumber, phone, password, startTime, endTime);
                } else {
                    if (getView() != null) getView().toastMessage(message);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) getView().toastMessage(errorMsg);
            }
        });
    }

    private void requestGrRegister(String loginname, String name, String type,
                                   String cardNumber, String phone, String password, String startTime, String endTime) {
        userBlf.requestGrRegister(loginname, name, type, cardNumber, phone, password, startTime, endTime, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String retCode = result.optString("retcode", "");
                String message = result.optString("msg", "");
                if ("000000".equals(retCode)) {
                    if (getView() != null) getView().registerSuccess();
                } else {
                    JSONObject jsonObject = result.optJSONObject("data");
                    // A missing or non-object "data" is replaced by an empty object, so the two
                    // reads below give "" instead of failing. For example,
                    // {"retcode":"x","msg":"m"} leads to cardIsRegistered("x", "", "", "m").
                    if (jsonObject == null) jsonObject = new JSONObject();
                    String userNameState = jsonObject.optString("mobile", "");
                    String loginID = jsonObject.optString("loginname", "");
                    if (getView() != null)
                        getView().cardIsRegistered(retCode, userNameState, loginID, message);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Transport failures in either step go to toastMessage with the error text as
                // received.
                if (getView() != null) getView().toastMessage(errorMsg);
            }
        });
    }
}
