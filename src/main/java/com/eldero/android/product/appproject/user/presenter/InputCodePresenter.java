/*
 * Verifies an entered code through UserBlf. A "000000" retcode calls the view's next, any other
 * retcode toasts the server's msg, and a transport failure toasts errorMsg.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.user.contract.InputCodeContract;
import com.eldero.android.product.appproject.user.model.UserBlf;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONObject;

public class InputCodePresenter extends BasePresenter<InputCodeContract.View, ActivityEvent>
        implements InputCodeContract.Presenter {

    @Override
    public void requestCheckCode(String userType, String code, String from) {
        // A fresh UserBlf is made on each call, since the presenter keeps no fields.
        UserBlf userBlf = new UserBlf();
        // userType, code and from go to requestCheckCode unchanged. An absent retcode defaults to
        // an empty string and counts as a failure.
        userBlf.requestCheckCode(userType, code, from, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if ("000000".equals(result.optString("retcode", ""))) {
                    if(getView()!=null){
                        getView().next();
                    }
                } else {
                    if(getView()!=null){
                        getView().toastMessage(result.optString("msg"));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if(getView() != null){
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }
}
