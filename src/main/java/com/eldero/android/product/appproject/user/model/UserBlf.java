/*
 * Builds jis user-centre requests. Most methods turn their arguments into ordered key/value form
 * fields through post, while the JSON-string variants pass the string straight to upForms. Every
 * method except requestCertifyToken goes through send, which parses the reply into a JSONObject.
 * Only the four find-user-by-token methods pass checkCode true, so for them a non-success retcode
 * becomes onFail. All other methods deliver any parseable reply to onSuccess and leave the retcode
 * for the caller to check.
 */
package com.eldero.android.product.appproject.user.model;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户中心（jis）接口：每个方法向 jis 应用的同名服务提交参数，把应答 JSON 交给回调。
 * 应答带 retcode（"000000" 为成功）、msg，多数还带 data。
 */
public class UserBlf {

    /**
     * 个人用户：按 token 取用户信息，retcode 不是 000000 时回调 onFail
     */
    public void requestGr(String token, RequestCallBack<JSONObject> callBack) {
        send(post("findUserByToken", "token", token), true, callBack);
    }

    /**
     * 法人用户：按 token 取用户信息，retcode 不是 000000 时回调 onFail
     */
    public void requestFr(String token, RequestCallBack<JSONObject> callBack) {
        send(post("findCorUserByToken", "token", token), true, callBack);
    }

    /**
     * Uses the same service as requestGr, but the caller supplies the whole parameter set as a
     * JSON string instead of a single token field.
     */
    public void requestGrUserInfo(String json, RequestCallBack<JSONObject> callBack) {
        send(HttpUtils.jpaasPost(BaseConfig.JIS_APP_ID, "findUserByToken").upForms(json), true, callBack);
    }

    /**
     * Identical to requestGrUserInfo: same service, same JSON string, same retcode check.
     */
    public void requestGrUserInfoNew(String json, RequestCallBack<JSONObject> callBack) {
        send(HttpUtils.jpaasPost(BaseConfig.JIS_APP_ID, "findUserByToken").upForms(json), true, callBack);
    }

    public void requestCheckHouse(String json, RequestCallBack<JSONObject> callBack) {
        // checkCode is false here, so a failed house check still reaches onSuccess with its
        // retcode and msg.
        send(HttpUtils.jpaasPost(BaseConfig.JIS_APP_ID, "checkHouse").upForms(json), false, callBack);
    }

    /**
     * 用 token 换取票据，data 里是 ticket
     */
    public void requestpiaoju(String token, RequestCallBack<JSONObject> callBack) {
        send(post("generateticket", "token", token), false, callBack);
    }

    public void requestToken(String account, String userType, RequestCallBack<JSONObject> callBack) {
        send(post("createToken", "loginname", account, "usertype", userType), false, callBack);
    }

    /**
     * 用户名（或手机号、证件号）加密码登录，data 里是 token
     */
    public void requestUserValidate(String loginname, String pwd, String useflag, RequestCallBack<JSONObject> callBack) {
        send(post("userValidate", "loginname", loginname, "pwd", pwd, "useflag", useflag), false, callBack);
    }

    public void requestGrRegister(String loginname, String name, String paperstype, String papersnumber, String mobile,
                                  String pwd, String starttime, String endtime, RequestCallBack<JSONObject> callBack) {
        // Eight fields are passed as sixteen alternating key/value arguments. A key written
        // without its value would shift every later pair.
        send(post("userRegister", "loginname", loginname, "name", name, "paperstype", paperstype,
                "papersnumber", papersnumber, "mobile", mobile, "pwd", pwd, "starttime", starttime, "endtime", endtime), false, callBack);
    }

    public void requestSendCode(String mobile, String userType, String type, RequestCallBack<JSONObject> callBack) {
        send(post("sendCode", "mobile", mobile, "usertype", userType, "type", type), false, callBack);
    }

    public void requestCheckCode(String mobile, String code, String userType, RequestCallBack<JSONObject> callBack) {
        send(post("checkCode", "mobile", mobile, "code", code, "usertype", userType), false, callBack);
    }

    public void requestSendCodeByRegister(String mobile, String userType, String type, RequestCallBack<JSONObject> callBack) {
        // Registration uses the same sendCode service, and this method differs only in its name.
        requestSendCode(mobile, userType, type, callBack);
    }

    public void requestCheckCodeByRegisgter(String mobile, String code, String userType, RequestCallBack<JSONObject> callBack) {
        // Delegates unchanged to requestCheckCode.
        requestCheckCode(mobile, code, userType, callBack);
    }

    /**
     * 修改用户信息，只改不为空的字段；modifyType 为 userModify（个人）或 corUserModify（法人）
     */
    public void requestModifyUser(String loginname, String pwd, String mobile, String email, String post, String address,
                                  String cardsafecode, String modifyType, String name, RequestCallBack<JSONObject> callBack) {
        // modifyType is the service name itself, so the same field set goes to whichever of the
        // two services the caller picks.
        send(post(modifyType, "loginname", loginname, "pwd", pwd, "mobile", mobile, "email", email, "post", post,
                "address", address, "cardsafecode", cardsafecode, "name", name), false, callBack);
    }

    /**
     * 凭 token 修改密码
     */
    public void requestModifyNew(String loginname, String pwd, String token, String modifyType, RequestCallBack<JSONObject> callBack) {
        // Also posts to the service named by modifyType, here with a token field instead of
        // profile fields.
        send(post(modifyType, "loginname", loginname, "pwd", pwd, "token", token), false, callBack);
    }

    /**
     * 修改身份证有效期
     */
    public void requestModifyUserID(String loginname, String starttime, String endtime, RequestCallBack<JSONObject> callBack) {
        // Posts to userModify with only loginname and the two date fields.
        send(post("userModify", "loginname", loginname, "starttime", starttime, "endtime", endtime), false, callBack);
    }

    public void requestRealNameAuth(String name, String papersnumber, String paperstype, String papersnumberend,
                                    String starttime, String endtime, RequestCallBack<JSONObject> callBack) {
        send(post("realNameAuth", "name", name, "papersnumber", papersnumber, "paperstype", paperstype,
                "papersnumberend", papersnumberend, "starttime", starttime, "endtime", endtime), false, callBack);
    }

    public void requestHouseholdCheck(String name, String papersnumber, String relation, String account, String householdtype,
                                      String holdercard, String holdername, RequestCallBack<JSONObject> callBack) {
        send(post("householdCheck", "name", name, "papersnumber", papersnumber, "relation", relation, "account", account,
                "householdtype", householdtype, "holdercard", holdercard, "holdername", holdername), false, callBack);
    }

    /**
     * 取人脸认证用的 certify_token（在 data 里）
     */
    public void requestUserCode(String name, String papersnumber, String mobile, RequestCallBack<JSONObject> callBack) {
        send(post("getCertifyToken", "name", name, "papersnumber", papersnumber, "mobile", mobile), false, callBack);
    }

    public void requestCheckMobile(String mobile, String papersnumber, RequestCallBack<JSONObject> callBack) {
        send(post("checkMobile", "mobile", mobile, "papersnumber", papersnumber), false, callBack);
    }

    public void requestRemoveMobile(String mobile, RequestCallBack<JSONObject> callBack) {
        send(post("removeMobile", "mobile", mobile), false, callBack);
    }

    public void requestRemoveCard(String papersnumber, RequestCallBack<JSONObject> callBack) {
        send(post("removeCard", "papersnumber", papersnumber), false, callBack);
    }

    public void requestBind(String token, RequestCallBack<JSONObject> callBack) {
        send(post("findBind", "token", token), false, callBack);
    }

    public void requestUnBind(String token, String type, RequestCallBack<JSONObject> callBack) {
        send(post("unBind", "token", token, "type", type), false, callBack);
    }

    public void requestRefreshLicence(String cardid, String name, String userType, RequestCallBack<JSONObject> callBack) {
        send(post("refreshLicence", "cardid", cardid, "name", name, "usertype", userType), false, callBack);
    }

    /**
     * 退出登录：注销此次登录的令牌（账号本身的注销是 WriteOffApplyPresenter 的 writeoffbytoken）
     */
    public void requestWriteOffFaceAuth(String token, RequestCallBack<JSONObject> callBack) {
        send(post("writeofffaceauth", "token", token), false, callBack);
    }

    public void requestMidByToken(String token, RequestCallBack<JSONObject> callBack) {
        send(post("getMidByToken", "token", token), false, callBack);
    }

    public void requestTicketSFZ(String pic, String serialNo, String bizName, String bizSep, RequestCallBack<JSONObject> callBack) {
        send(post("ticketSFZ", "pic", pic, "serialNo", serialNo, "bizName", bizName, "bizSep", bizSep), false, callBack);
    }

    public void requestIdentityLoginToken(String certPwdData, String idCardAuthData, String pic, String bizSep,
                                          RequestCallBack<JSONObject> callBack) {
        send(post("identityLogin", "certPwdData", certPwdData, "idCardAuthData", idCardAuthData, "pic", pic, "bizSep", bizSep),
                false, callBack);
    }

    /**
     * 网证认证结果换取用户 token，应答原样交给回调
     */
    public void requestCertifyToken(String serialNo, String bizSep, RequestCallBack<String> callBack) {
        // Does not go through send, so there is no JSON parsing and no retcode check. The callback
        // gets the raw response body and any transport failure as HttpUtils reports it.
        post("certifyToken", "serialNo", serialNo, "bizSep", bizSep).execute(callBack);
    }

    /**
     * Pairs consecutive varargs into fields, e.g. ("token", "t1") gives {token=t1}. LinkedHashMap
     * keeps the argument order and a repeated key keeps its last value. The loop bound drops an
     * odd trailing key that has no value.
     */
    private PostRequest post(String service, String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return HttpUtils.jpaasPost(BaseConfig.JIS_APP_ID, service).upForms(params);
    }

    /**
     * Turns a string-response request into a JSONObject callback. checkCode decides whether a
     * retcode other than "000000" is reported as a failure.
     */
    private void send(PostRequest request, final boolean checkCode, final RequestCallBack<JSONObject> callBack) {
        request.execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject object;
                try {
                    object = new JSONObject(result);
                } catch (JSONException e) {
                    // A body that is not a JSON object is reported as -1 with the shared
                    // request-error message, whatever checkCode says.
                    callBack.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                    return;
                }
                String retcode = object.optString("retcode");
                if (checkCode && !"000000".equals(retcode)) {
                    // The failure code is the retcode read as a number, e.g. "100101" gives 100101
                    // and "E01" gives -1, and the server's msg is the message.
                    callBack.onFail(parseCode(retcode), object.optString("msg"));
                } else {
                    callBack.onSuccess(object);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Transport failures pass through with their original code and message.
                callBack.onFail(code, msg);
            }
        });
    }

    /**
     * Turns a retcode into an int. An empty code, which is what optString returns for a missing
     * key, or a non-numeric code maps to -1, the same value used for local parse errors.
     */
    private static int parseCode(String retcode) {
        try {
            return Integer.parseInt(retcode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
