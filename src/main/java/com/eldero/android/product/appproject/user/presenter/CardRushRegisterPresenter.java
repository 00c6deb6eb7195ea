/*
 * Registers an account from an ID card in three chained network steps: requestRemoveCard, then
 * real-name authentication, then personal registration with a generated login name. Each step
 * starts from the success callback of the one before, and only when its retcode is "000000". Any
 * other retcode toasts the server's msg and a transport failure toasts errorMsg, so the chain
 * stops at the first step that fails. Every callback checks getView() because the view may be gone
 * by the time the response arrives.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.user.contract.CardRushRegisterContract;
import com.eldero.android.product.appproject.user.model.UserBlf;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONObject;

public class CardRushRegisterPresenter extends BasePresenter<CardRushRegisterContract.View, ActivityEvent>
        implements CardRushRegisterContract.Presenter {


    /**
     * One UserBlf instance, created in the constructor, serves all three steps of the chain.
     */
    private final UserBlf userBlf;

    public CardRushRegisterPresenter() {
        this.userBlf = new UserBlf();
    }

    /**
     * Builds "jszw" followed by nine digits, each (int)(Math.random() * 10) and so 0 to 9. Because
     * the digits are appended as text, leading zeros are kept: digits 0,4,7,3,1,8,2,6,5 give
     * "jszw047318265", and the result is always 13 characters. Each call produces a new value.
     */
    private String initLoginName(){

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            sb.append((int)(Math.random() * 10));
        }
        return "jszw" + sb;
    }

    @Override
    public void requestCardidRushRegister(String certType, String certName, final String userName,
                                          String userCard, String userPhone, String userPwd) {
        userBlf.requestRemoveCard(userCard, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A missing retcode or msg reads as an empty string, so an absent retcode takes
                // the failure branch and toasts an empty message.
                String retcode = result.optString("retcode", "");
                String msg = result.optString("msg", "");
                if ("000000".equals(retcode)) {
                    requestRealNameAuth(certType, certName, userName, userCard, userPhone, userPwd);
                } else {
                    if (getView() != null) {
                        getView().toastMessage(msg);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }

    private void requestRealNameAuth(final String certType, String certName, final String userName,
                                     final String userCard, final String userPhone, final String userPwd) {
        // certName is passed here but is not forwarded to requestGrRegister. The two empty strings
        // fill the trailing parameters of requestRealNameAuth.
        userBlf.requestRealNameAuth(userName, userCard, certType, certName, "", "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if ("000000".equals(response.optString("retcode", ""))) {
                    requestGrRegister(userName, certType, userCard, userPhone, userPwd);
                } else {
                    if (getView() != null) {
                        getView().toastMessage(response.optString("msg"));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }

    private void requestGrRegister(final String userName, final String certType, final String userCard, final String userPhone, final String userPwd) {
        // The account gets a new generated login name.
        userBlf.requestGrRegister(initLoginName(), userName, certType, userCard, userPhone, userPwd, "", "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Returns before reading the response when the view is gone, since both outcomes
                // only update the view.
                if (getView() == null) {
                    return;
                }
                if ("000000".equals(response.optString("retcode", ""))) {
                    getView().registerSuccess();
                } else {
                    getView().toastMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }
}
