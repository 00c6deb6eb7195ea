/*
 * Carries out the three authorisation-record requests and reports each result to the view.
 * requestList posts a card id to the gateway and turns the nested response into AuthRecordEntity
 * objects. requestStatus posts an item id through NewHttpUtils and reports success or failure
 * text. requestUserCode hands its arguments to UserBlf and extracts a certify_token. Each callback
 * checks getView() for null first, so nothing is shown when no view is attached.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.utils.request.NewHttpUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthRecordPresenter extends BasePresenter<AuthRecordContract.View, ActivityEvent>
    implements AuthRecordContract.Presenter {

    /**
     * The expected response is an outer object whose "data" holds another object with a "data"
     * array of records. optString returns the text of that inner object, and it is parsed again
     * below.
     */
    @Override
    public void requestList(String cardId) {
        // Posts cardId as a form field to the gateway's authorisation-record interface.
        HttpUtils.post(AppConfig.GATEWAY + "api-gateway/jpaas-juspace-web-jszwfw/open-api/authorize/authorizationRecord")
            .upForms("cardId", cardId)
            .execute(new RequestCallBack<String>() {
                @Override
                public void onFail(int code, String msg) {
                    // The failure code and message are not shown; the view only gets a generic
                    // network-error toast.
                    if (getView() != null) {
                        getView().toastMessage("网络异常");
                    }
                }

                @Override
                public void onSuccess(String result) {
                    // Starts empty, so a response without records still reaches showMsgList as an
                    // empty list.
                    List<AuthRecordEntity> mAuthRecordEntity = new ArrayList<>();
                    try {
                        JSONObject responseObject = new JSONObject(result);
                        // "data" is read as text and parsed again. If it is missing, this gives
                        // "", the next line throws JSONException, and the view shows an error message.
                        String data = responseObject.optString("data", "");
                        JSONObject dataObj = new JSONObject(data);
                        // isNull is true when the inner "data" key is missing or is JSON null. In
                        // both cases the view receives the empty list.
                        if (!dataObj.isNull("data")) {
                            JSONArray dataArray = dataObj.optJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                // getJSONObject throws JSONException for an element that is not an
                                // object. The catch below then drops every record parsed so far
                                // and shows the error toast.
                                JSONObject itemObj = dataArray.getJSONObject(i);
                                AuthRecordEntity entity = new AuthRecordEntity();
                                entity.setIid(itemObj.optString("iid",""));
                                entity.setDelFlag(itemObj.optString("delFlag",""));
                                entity.setCtime(itemObj.optString("ctime",""));
                                entity.setCreateTime(itemObj.optString("createTime",""));
                                entity.setUtime(itemObj.optString("utime",""));
                                entity.setUpdateTime(itemObj.optString("updateTime",""));
                                entity.setOrdernum(itemObj.optString("ordernum",""));
                                entity.setCreatorId(itemObj.optString("creatorId",""));
                                entity.setUpdateUserId(itemObj.optString("updateUserId",""));
                                // This is the one-argument form, which in org.json also returns ""
                                // for a missing key, so it behaves like the other fields.
                                entity.setOverrideDefaulTime(itemObj.optString("overrideDefaulTime"));
                                entity.setContactsName(itemObj.optString("contactsName",""));
                                entity.setCardType(itemObj.optString("cardType",""));
                                entity.setStatus(itemObj.optString("status",""));
                                entity.setCardId(itemObj.optString("cardId",""));
                                entity.setTel(itemObj.optString("tel",""));
                                entity.setMobile(itemObj.optString("mobile",""));
                                entity.setAuthorizeCard(itemObj.optString("authorizeCard",""));
                                entity.setItemId(itemObj.optString("itemId",""));
                                entity.setItemName(itemObj.optString("itemName",""));
                                entity.setStartTime(itemObj.optString("startTime",""));
                                entity.setEndTime(itemObj.optString("endTime",""));
                                entity.setPrescription(itemObj.optString("prescription",""));
                                entity.setArea(itemObj.optString("area",""));
                                entity.setItemNo(itemObj.optString("itemNo",""));
                                entity.setDeleted(itemObj.optString("deleted",""));
                                mAuthRecordEntity.add(entity);
                            }
                        } else {
                            mAuthRecordEntity=new ArrayList<>();
                        }
                            // Runs after either branch, inside the try, so the list is shown only
                            // when parsing finished without an exception.
                            if (getView() != null) {
                                getView().showMsgList(mAuthRecordEntity);
                            }
                        }

                    catch (JSONException e) {
                        // On a parse failure the stack trace is logged and the view gets the
                        // generic error toast, not a list.
                        e.printStackTrace();
                        if (getView() != null) {
                            getView().toastMessage("网络异常");
                        }
                    }
                }
            });
    }

    @Override
    public void requestStatus(String id, String status, String apiName) {
        // Posts id as the itemId form field with status fixed at "2". apiName is handed to execute
        // along with the callback.
        NewHttpUtils.jpaasPost("sxsqyy", "sxsq").upForms("itemId", id)
            .upForms("status", "2").execute(apiName, new RequestCallBack<String>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().toastMessage("网络异常");
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // optString returns "" when "success" is missing, so equals cannot fail on
                    // null. A missing flag counts as failure, and a JSON boolean true is read as
                    // "true".
                    String success = obj.optString("success");
                    if (success.equals("true")) {
                        if (getView() != null) {
                            getView().showMsg("授权成功");
                        }
                    } else {
                        if (getView() != null) {
                            getView().showMsg("授权失败");



                        }
                    }
                } catch (JSONException e) {
                    // A response that does not parse is only logged, and the view receives no
                    // message.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void requestUserCode(String cardType, String username, String userNo) {
        // A new UserBlf is created on every call, and the result comes back through the callback
        // below.
        UserBlf userBlf = new UserBlf();
        userBlf.requestUserCode(cardType, username, userNo, new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    // Unlike requestList, the failure message from the call is shown to the user
                    // as it is.
                    getView().toastMessage(msg);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {

                String retCode = response.optString("retcode");
                String retMsg = response.optString("msg");
                // Only retcode "000000" goes on to read data. Any other code, including a missing
                // one read as "", shows the response's msg.
                if ("000000".equals(retCode)) {
                    String dataStr = response.optString("data");
                    // A success code with empty data shows msg, and showUserCode is not called.
                    if (StringUtils.isEmpty(dataStr)) {
                        if (getView() != null) {
                            getView().toastMessage(retMsg);
                        }
                        return;
                    }
                    try {
                        JSONObject dataObj = new JSONObject(dataStr);
                        // If certify_token is missing, optString gives "" and that empty token is
                        // passed to showUserCode.
                        String certifyToken = dataObj.optString("certify_token");
                        if (getView() != null) {
                            getView().showUserCode(certifyToken);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            getView().toastMessage(retMsg);
                        }
                    }

                } else {
                    if (getView() != null) {
                        getView().toastMessage(retMsg);
                    }
                }
            }
        });

    }
}
