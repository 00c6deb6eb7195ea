/*
 * Requests a registration SMS code through UserBlf and reports either success or the server's msg
 * to the view. A transport failure shows a fixed network-error text instead of the callback's
 * errorMsg.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.user.contract.HouseholdRegisterContract;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONObject;

public class HouseholdRegisterPresenter extends BasePresenter<HouseholdRegisterContract.View, ActivityEvent>
        implements HouseholdRegisterContract.Presenter {

    private final UserBlf userBlf;

    /**
     * Public so the ARouter injector can assign it; it stays null until inject is called on this
     * presenter.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    /**
     * Filled the same way, from the /umpush/UmPushConfig route.
     */
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;

    public HouseholdRegisterPresenter() {
        userBlf = new UserBlf();
    }

    @Override
    public void requestSendCode(final String userPhone) {
        // The phone is the only caller input; "1" and "2" are fixed arguments to
        // requestSendCodeByRegister.
        userBlf.requestSendCodeByRegister(userPhone, "1", "2", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // An absent retcode reads as an empty string and takes the failure branch.
                if ("000000".equals(result.optString("retcode", ""))) {
                    if (getView() != null) {
                        getView().sendSuccess();
                    }
                } else {
                    if (getView() != null) {
                        getView().toastMessage(result.optString("msg"));
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage("网络异常，请稍后重试");
                }
            }
        });
    }
    @Override
    public void requestCheckMessage(String userType, String account) {
    }
}
