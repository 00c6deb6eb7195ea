/*
 * Fetches a ticket for a web ticket key through UserBlf and hands it to the attached view. A
 * failed request shows a fixed toast, and a response whose retcode is not "000000" is dropped
 * without any feedback.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.user.contract.AuthorizedLoginContract;
import com.eldero.android.product.appproject.user.model.UserBlf;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizedLoginPresenter extends BasePresenter<AuthorizedLoginContract.View, ActivityEvent>
        implements AuthorizedLoginContract.Presenter {

    @Override
    public void requestTicket(String mWebTicketKey) {
        UserBlf userBlf = new UserBlf();
        userBlf.requestpiaoju(mWebTicketKey, new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                ToastUtils.showShort("请求票据接口失败");
            }

            @Override
            public void onSuccess(JSONObject result) {
                try{
                    if(result.optString("retcode").equals("000000")){
                        String data = result.optString("data");
                        // The data field holds JSON as a string, so it is parsed a second time. If
                        // it is not valid JSON, the JSONException is caught below and the view
                        // gets nothing; ticket falls back to an empty string when the key is
                        // absent.
                        JSONObject jsonObject = new JSONObject(data);
                        String ticket = jsonObject.optString("ticket", "");
                        if(getView()!=null){
                            getView().showTicket(ticket);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }
}
