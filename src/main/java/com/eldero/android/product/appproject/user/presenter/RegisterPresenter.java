/*
 * Drives phone sign-up and sign-in for a RegisterContract view by sending requests through one
 * UserBlf and turning each JSON reply into a single view call. Registration is a chain of
 * callbacks: the SMS code is checked, then the identity is verified, then the account is created.
 * Each step starts the next only when the reply's retcode is "000000". Login validates phone and
 * code, takes a token out of the nested data string and then fetches the user info with it. Other
 * retcodes end the flow with the server's msg as a toast, and every view call is guarded by a
 * fresh null check on getView().
 */
package com.eldero.android.product.appproject.user.presenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.user.contract.RegisterContract;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.service.UmPushService;
import com.eldero.android.service.UserService;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter<RegisterContract.View, ActivityEvent>
        implements RegisterContract.Presenter {

    /**
     * Single request helper shared by every call chain below. The presenter keeps no other request
     * state, so values travel from step to step only as method arguments.
     */
    private final UserBlf userBlf = new UserBlf();

    /**
     * Injected by ARouter from the named route; the presenter never creates it.
     */
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;

    /**
     * Injected by ARouter from the named route, like pushService.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void requestSendCode(String phone) {
        // The two fixed arguments after the phone are passed to UserBlf unchanged. Only retcode
        // "000000" counts as sent; any other code shows the server's msg.
        userBlf.requestSendCodeByRegister(phone, "1", "2", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if ("000000".equals(data.optString("retcode", ""))) {
                    if (getView() != null) {
                        getView().sendSuccess();
                    }
                } else {
                    if (getView() != null) {
                        getView().toastMessage(data.optString("msg"));
                    }
                }
            }

            // Transport failures show one fixed message here rather than errorMsg, unlike the
            // registration steps further down.
            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    @Override
    public void requestLogin(String phone, String code, String useflag) {
        // Success needs both retcode "000000" and a non-empty token inside data; if either is
        // missing, msg is shown. The view only hears of the login later, from requestGrUserInfo.
        userBlf.requestUserValidate(phone, code, useflag, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try{
                    String retcode = data.optString("retcode", "");
                    String msg = data.optString("msg", "");
                    if ("000000".equals(retcode)) {
                        // The data field holds a JSON object encoded as a string, so it is read as
                        // text and parsed a second time. If data is absent, optString gives an
                        // empty string and the parse throws.
                        String token = data.optString("data");
                        JSONObject obj = new JSONObject(token);
                        String tokenval = obj.optString("token", "");
                        if(!StringUtils.isEmpty(tokenval)){
                            requestGrUserInfo(tokenval);
                        }else{
                            if (getView() != null) {
                                getView().toastMessage(msg);
                            }
                        }
                    }else{
                        if (getView() != null) {
                            getView().toastMessage(msg);
                        }
                    }
                }catch (JSONException e){
                    // A parse failure is only logged, so the view gets neither a message nor a
                    // login.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    @Override
    public void checkHouseHold(String name, String papersnumber, String phone, String provinceCode, String cityCode,
                               String districtCode, String liveinflag){
        // All seven fields are forwarded as given. optString without a default returns an empty
        // string for a missing retcode, so equals is never called on null.
        userBlf.requestHouseholdCheck(name, papersnumber, phone, provinceCode, cityCode, districtCode, liveinflag, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data.optString("retcode").equals("000000")) {
                    if (getView() != null) {
                        getView().houseHold();
                    }
                } else {
                    if (getView() != null) {
                        getView().toastMessage(data.optString("msg"));
                    }
                }
            }

            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
    }

    @Override
    public void requestRegister(String paperstype, String papersnumberEnd, String loginname, String name, String papersnumber,
                                String phone, String code, String password, String validatestartdate, String validateenddate,
                                String flag) {
        // Registration starts with the code check. The other arguments are carried unchanged
        // through requestCheckCode and requestRealNameAuth to requestGrRegister.
        requestCheckCode(paperstype, papersnumberEnd, loginname, name, papersnumber, phone, code, password, validatestartdate, validateenddate, flag);
    }

    private void requestCheckCode(String paperstype, String papersnumberEnd, String loginname, String name, String papersnumber,
                                  String phone, String code, String password, String validatestartdate, String validateenddate,
                                  String flag) {
        // Only phone and code are checked here, with a fixed third argument. On "000000" every
        // argument except code moves on to the real-name step.
        userBlf.requestCheckCodeByRegisgter(phone, code, "1", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if ("000000".equals(data.optString("retcode", ""))) {
                    requestRealNameAuth(paperstype, papersnumberEnd, loginname, name, papersnumber, phone, password, validatestartdate, validateenddate, flag);
                } else {
                    if (getView() != null) {
                        getView().toastMessage(data.optString("msg"));
                    }
                }
            }

            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    // From this step on, transport failures toast the callback's errorMsg rather
                    // than a fixed text.
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }

    private void requestRealNameAuth(String paperstype, String papersnumberEnd, String loginname, String name, String papersnumber,
                                     String phone, String password, String validatestartdate, String validateenddate, String flag) {
        // Verifies name and document details with the validity dates, which requestGrRegister
        // later receives as effectivedatestart and effectivedateend. Phone, loginname, password
        // and flag are only carried through.
        userBlf.requestRealNameAuth(name, papersnumber, paperstype, papersnumberEnd, validatestartdate, validateenddate, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if ("000000".equals(data.optString("retcode", ""))) {
                    requestGrRegister(loginname, name, paperstype, papersnumber, phone, password, validatestartdate, validateenddate, flag);
                } else {
                    if (getView() != null) {
                        getView().toastMessage(data.optString("msg"));
                    }
                }
            }

            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }

    private void requestGrRegister(String loginname, String name, String paperstype, String papersnumber, String phone, String password,
                                   String effectivedatestart, String effectivedateend, String flag) {
        // The reply picks one of four outcomes by retcode. "000000" ends in registerSuccess,
        // "600005" and "600008" are handled below, and anything else shows msg.
        userBlf.requestGrRegister(loginname, name, paperstype, papersnumber, phone, password, effectivedatestart, effectivedateend, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String retcode = data.optString("retcode", "");
                String msg = data.optString("msg", "");
                if ("000000".equals(retcode)) {
                    if (getView() != null) {
                        getView().registerSuccess();
                    }
                } else if ("600005".equals(retcode)) {
                    // A missing data object is replaced by an empty one, so mobile and loginname
                    // fall back to empty strings instead of throwing.
                    JSONObject obj = data.optJSONObject("data");
                    if (obj == null) obj = new JSONObject();
                    String mobilenumber = obj.optString("mobile", "");
                    // This local loginname hides the parameter only inside this branch. The
                    // "600008" branch below still passes the original parameter.
                    String loginname = obj.optString("loginname", "");
                    // flag decides how this case reaches the view. "register" gets
                    // cardIsRegistered with the returned mobile and loginname, "house" gets only a
                    // toast, and any other value shows nothing.
                    if (flag.equals("register")) {
                        if (getView() != null) {
                            getView().cardIsRegistered(retcode, mobilenumber, loginname, msg);
                        }
                    } else if (flag.equals("house")) {
                        if (getView() != null) {
                            getView().toastMessage(msg);
                        }
                    }
                } else if ("600008".equals(retcode)) {
                    // Starts a mobile check. On success that check calls requestGrRegister again
                    // with these same arguments.
                    requestIsRushRegister(paperstype, loginname, name, papersnumber, phone, password, effectivedatestart, effectivedateend, flag);
                } else {
                    if (getView() != null) {
                        getView().toastMessage(msg);
                    }
                }
            }

            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }

    private void requestGrUserInfo(String token) {
        // The token is sent wrapped in a one-key object, for example {"token":"abc"}. An exception
        // from put is only logged, and the request is sent with whatever obj holds.
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        userBlf.requestGrUserInfo(obj.toString(), new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The whole reply goes to loginSuccess, with no retcode check.
                if (getView() != null) {
                    getView().loginSuccess(data);
                }
            }

            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }

    private void requestIsRushRegister(String paperstype, String loginnameUuid, String name, String papersnumber,
                                       String phone, String password, String effectivedatestart,
                                       String effectivedateend, String flag) {
        // Checks phone together with papersnumber. On "000000" registration is retried with the
        // original arguments; loginnameUuid is the loginname requestGrRegister passed in.
        userBlf.requestCheckMobile(phone, papersnumber, new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String retcode = data.optString("retcode", "");
                String msg = data.optString("msg", "");
                if ("000000".equals(retcode)) {
                    requestGrRegister(loginnameUuid, name, paperstype, papersnumber, phone, password, effectivedatestart, effectivedateend, flag);
                } else {
                    // Any other retcode goes to mobileIsRegistered with the document number,
                    // loginname and name read from data. Each is empty when absent.
                    JSONObject obj = data.optJSONObject("data");
                    if (obj == null) obj = new JSONObject();
                    String papersnumberPhone = obj.optString("papersNumber", "");
                    String conloginname = obj.optString("loginname", "");
                    String conname = obj.optString("name", "");
                    if (getView() != null) {
                        getView().mobileIsRegistered(retcode, papersnumberPhone, conloginname, conname, msg);
                    }
                }
            }

            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }
}
