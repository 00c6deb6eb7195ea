/*
 * Drives the code steps of a security-code screen. requestMsg asks UserBlf to send a code, and
 * requestCheckMsg asks it to check one, with each call building its own UserBlf. Both callbacks
 * treat only a retcode of "000000" as success and call the matching view method. Any other retcode
 * shows the server's msg as a toast, and a transport failure shows the text passed to onFail.
 */
package com.eldero.android.product.appproject.set.presenter;

import android.annotation.SuppressLint;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.user.model.UserBlf;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class JSSafetyCodePresenter extends BasePresenter<JSSafetyCodeContract.View, ActivityEvent> implements JSSafetyCodeContract.Presenter {
    @Override
    @SuppressLint("SimpleDateFormat")
    public void requestSetMsg(String token, String phoneNumber, String oldCode, String newCode, String portrait, String appcode, String appLogoUrl) {

    }

    @Override
    public void requestCheckMsg(String phone, String code, String info) {
        new UserBlf().requestCheckCode(phone, code, info, new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                // getView() is checked in every branch because the response arrives asynchronously
                // and the view may be null by then.
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The empty default means a response without retcode falls to the else branch,
                // e.g. {"msg":"expired"} toasts "expired".
                if ("000000".equals(result.optString("retcode",""))) {
                    if (getView() != null) {
                        getView().showCheckMsgResult();
                    }
                }else{
                    if (getView() != null) {
                        // optString without a default returns an empty string when msg is absent,
                        // so the toast can be blank.
                        getView().toastMessage(result.optString("msg"));
                    }
                }
            }
        });
    }

    @Override
    public void requestMsg(String phone, String codeType,String token) {
        new UserBlf().requestSendCode(phone, codeType,token, new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                if ("000000".equals(result.optString("retcode",""))) {
                    if (getView() != null) {
                        getView().showMsgResult();
                    }
                }else{
                    if (getView() != null) {
                        getView().toastMessage(result.optString("msg"));
                    }
                }
            }
        });
    }
}
