/*
 * Changes a user's password through UserBlf, picking one of two requests by whether oldPwd is
 * empty. With no old password, requestModifyUser is called with newPwd and blank strings in its
 * other positions. Otherwise requestModifyNew is called with the verification code and the new
 * password. oldPwd only decides the branch; neither call receives it. Both paths treat retcode
 * "000000" as success and call modifySuccess, and otherwise show the reply's msg.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.user.contract.ModifyPwdContract;
import com.eldero.android.product.appproject.user.model.UserBlf;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONObject;

public class ModifyPwdPresenter extends BasePresenter<ModifyPwdContract.View, ActivityEvent> implements ModifyPwdContract.Presenter {

    @Override
    public void requestModifyPwd(String userName, String userNameType, String newPwd, String oldPwd,
                                 String verCode) {
        if (StringUtils.isEmpty(oldPwd)) {
            // The blank arguments are positional, so keep their count and order in step with
            // requestModifyUser's parameters. verCode is not used on this path.
            new UserBlf().requestModifyUser(userName, userNameType, "", "", "", "", "", newPwd, "", new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    String retCode = result.optString("retcode", "");
                    // Putting the literal first, together with the "" default, means a reply
                    // without retcode counts as a failure and its msg is shown.
                    if ("000000".equals(retCode)) {
                        if (getView() != null) getView().modifySuccess();
                    } else if (getView() != null) getView().toastMessage(result.optString("msg"));
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (getView() != null) getView().toastMessage(errorMsg);
                }
            });
        } else {
            // A new UserBlf is created on each call; the presenter keeps no request state.
            new UserBlf().requestModifyNew(userName, userNameType, verCode, newPwd, new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    String retCode = result.optString("retcode", "");
                    if ("000000".equals(retCode)) {
                        if (getView() != null) getView().modifySuccess();
                    } else if (getView() != null) getView().toastMessage(result.optString("msg"));
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (getView() != null) getView().toastMessage(errorMsg);
                }
            });

        }
    }
}
