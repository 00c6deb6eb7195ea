/*
 * Drives the identity check of the forgot-password flow through two entry points. requestUserCode
 * verifies a certificate and passes the returned certify_token to the view. requestUserToken
 * fetches a token for an account and loads the user's name, card id and mobile with it. It then
 * either sends a verification code to that mobile when from is "message", or passes all four
 * values to the view. userType "1" picks requestGrUserInfo and any other value picks
 * requestFrUserInfo; the two differ only in the flag they pass on to the code request.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.user.contract.ForgetPwdAuthContract;
import com.eldero.android.product.appproject.user.model.UserBlf;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码身份认证
 */

public class ForgetPwdAuthPresenter extends BasePresenter<ForgetPwdAuthContract.View, ActivityEvent>
        implements ForgetPwdAuthContract.Presenter {

    /**
     * Created once per presenter and reused by every request below.
     */
    private final UserBlf userBlf;

    public ForgetPwdAuthPresenter() {
        userBlf = new UserBlf();
    }

    @Override
    public void requestUserCode(String userType, final String certName, final String certNumber) {
        userBlf.requestUserCode(userType, certName, certNumber, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                String retcode = response.optString("retcode");
                String msg = response.optString("msg");
                if ("000000".equals(retcode)) {
                    String data = response.optString("data");
                    // A success retcode with an empty data field is still handled as a failure and
                    // toasts msg, so this method calls sendSuccess only with a token parsed from
                    // data.
                    if (StringUtils.isEmpty(data)) {
                        if (getView() != null) {
                            getView().toastMessage(msg);
                        }
                        return;
                    }
                    try {
                        JSONObject dataObject = new JSONObject(data);
                        // certify_token becomes an empty string if the key is absent. A data
                        // string that is not valid JSON is caught below and leaves the view
                        // without a result.
                        String certifyToken = dataObject.optString("certify_token");
                        if (getView() != null) {
                            getView().sendSuccess(certifyToken);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    @Override
    public void requestUserToken(final String account, final String userType, final String from) {
        userBlf.requestToken(account, userType, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The token is read without checking retcode and defaults to an empty string, so
                // the user-info request below runs even when no token came back.
                String token = result.optString("token", "");
                // Only the exact string "1" selects requestGrUserInfo: "1" goes to Gr, while "2"
                // or "" goes to Fr.
                if (userType.equals("1")) {
                    requestGrUserInfo(token, from);
                } else {
                    requestFrUserInfo(token, from);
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

    /**
     * Sends the token as the JSON body {"token": token} to requestGrUserInfoNew, the same call
     * requestGrUserInfo makes. The only difference is that this method passes "2" to
     * requestForgetVerification where requestGrUserInfo passes "1".
     */
    private void requestFrUserInfo(String token, String from) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            userBlf.requestGrUserInfoNew(jsonObject.toString(), new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    String mobile = result.optString("mobile", "");
                    String name = result.optString("name", "");
                    String cardid = result.optString("cardid", "");
                    // When from is "message", an empty mobile toasts a fixed notice instead of
                    // sending a code. For any other from, the view gets name, cardid, mobile and
                    // token, each possibly empty.
                    if(from.equals("message")){
                        if (!StringUtils.isEmpty(mobile)) {
                            requestForgetVerification(mobile, "2");
                        } else {
                            if (getView() != null) {
                                getView().toastMessage("未获取到手机号");
                            }
                        }
                    }else {
                        if(getView()!=null){
                            getView().sendSuccess(name, cardid, mobile, token);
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
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as requestFrUserInfo, except that "1" is the second argument to
     * requestForgetVerification.
     */
    private void requestGrUserInfo(String token, String from) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            userBlf.requestGrUserInfoNew(jsonObject.toString(), new RequestCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    String mobile = result.optString("mobile", "");
                    String name = result.optString("name", "");
                    String cardid = result.optString("cardid", "");
                    if(from.equals("message")){
                        if (!StringUtils.isEmpty(mobile)) {
                            requestForgetVerification(mobile, "1");
                        } else {
                            if (getView() != null) {
                                getView().toastMessage("未获取到手机号");
                            }
                        }
                    }else {
                        if(getView()!=null){
                            getView().sendSuccess(name, cardid, mobile, token);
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
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The second parameter, named from here, carries the "1" or "2" chosen by the caller, not the
     * from of requestUserToken. The third argument to requestSendCode is fixed at "3". On success
     * the view gets the phone through the same one-String sendSuccess overload that
     * requestUserCode uses for the certify token.
     */
    private void requestForgetVerification(final String userPhone, String from) {
        userBlf.requestSendCode(userPhone, from, "3", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if ("000000".equals(result.optString("retcode", ""))) {
                    if (getView() != null) {
                        getView().sendSuccess(userPhone);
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
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }
}
