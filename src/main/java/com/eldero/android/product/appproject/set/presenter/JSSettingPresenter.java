/*
 * Requests a face-auth write-off for a token through a UserBlf and reduces every outcome to a
 * boolean for the view.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.user.model.UserBlf;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class JSSettingPresenter extends BasePresenter<JSSettingContract.View, ActivityEvent> implements JSSettingContract.Presenter {
    /**
     * Created once in the instance initializer, so all calls from one presenter share the same
     * UserBlf.
     */
    private UserBlf userBlf;

    {
        userBlf = new UserBlf();
    }

    @Override
    public void requestWriteOffFaceAuth(String token) {
        userBlf.requestWriteOffFaceAuth(token, new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().showWriteOffFaceResult(false);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Only a non-null result whose retcode equals "000000" yields true. A null result,
                // any other retcode, a missing retcode (read as empty) or onFail all yield false,
                // and no error text reaches the view.
                if (result != null) {
                    if ("000000".equals(result.optString("retcode",""))) {
                        if (getView() != null) {
                            getView().showWriteOffFaceResult(true);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showWriteOffFaceResult(false);
                        }
                    }
                }else {
                    if (getView() != null) {
                        getView().showWriteOffFaceResult(false);
                    }
                }
            }
        });
    }
}
