/*
 * Loads and deletes messages through JMASRequest.createSigh, which takes the app id, a remote
 * method name, a map of string parameters and a callback. requestMsg asks for one page of ten
 * messages for an account and turns the "list" array into NewMessageEntity objects. A call
 * failure, a code other than "200" or a parse error each gives the view an empty list.
 * requestDelete shows the raw response text as a toast.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.config.JMASRequest;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSMessagePresenter extends BasePresenter<JSMessageContract.View, ActivityEvent>
    implements JSMessageContract.Presenter {
    @Override
    public void requestMsg(String appid, int pageNum) {
        HashMap<String, String> parms = new HashMap<>();
        // The caller's appid is sent as "account", while the "appid" key below carries
        // AppConfig.UMENG_APPID.
        parms.put("account", appid);
        // Every value is a string, so pageNum 3 is sent as "3".
        parms.put("pageNo", pageNum + "");
        parms.put("pageSize", "10");
        parms.put("appid", AppConfig.UMENG_APPID);
        JMASRequest.createSigh(AppConfig.app_id, "getMessageListNewweb", parms, new RequestCallBack<String>() {
            @Override
            public void onFail(int code, String msg) {

                if (getView() != null) {
                    getView().showMsgResult(new ArrayList<>());
                }
            }

            @Override
            public void onSuccess(String response) {
                // An empty response returns without calling the view, so the view keeps whatever
                // it showed before.
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                List<NewMessageEntity> datas = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    // optString turns a numeric code into text, so both 200 and "200" pass the
                    // check.
                    String code = object.optString("code", "");
                    if (code.equals("200")) {
                        JSONObject dataObj = object.optJSONObject("data");
                        JSONArray array = dataObj.optJSONArray("list");
                        String total = dataObj.optString("total", "");
                        // A missing or empty "list" still reaches showMsgResult, as an empty datas
                        // list.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                NewMessageEntity message = new NewMessageEntity();
                                JSONObject itemObj = array.optJSONObject(i);
                                message.setIid(itemObj.optString("iid", ""));
                                message.setAppcode(itemObj.optString("appcode", ""));
                                message.setAppName(itemObj.optString("appName", ""));
                                message.setContent(itemObj.optString("content", ""));
                                message.setMsgType(itemObj.optString("msgType", ""));
                                message.setPushType(itemObj.optString("pushType", ""));
                                message.setSendTime(itemObj.optString("sendTime", ""));
                                message.setTitle(itemObj.optString("title", ""));
                                message.setUrl(itemObj.optString("url", ""));
                                message.setAppLogoUrl(itemObj.optString("appLogoUrl", ""));
                                datas.add(message);
                            }
                        }
                        if (getView() != null) {
                            getView().showMsgResult(datas);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showMsgResult(new ArrayList<>());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showMsgResult(new ArrayList<>());
                    }
                }


            }
        });

    }

    @Override
    public void requestDelete(String iid) {

        HashMap<String, String> parms = new HashMap<>();
        parms.put("iid", iid);
        JMASRequest.createSigh(AppConfig.app_id, "removemsgweb", parms, new RequestCallBack<String>() {
            @Override
            public void onFail(int code, String msg) {

                // Shown with ToastUtils directly, not through the view, so it does not depend on
                // getView().
                ToastUtils.showShort("网络异常");

            }

            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    // The response is passed on as raw text, without parsing.
                    getView().toastMessage(response);
                }
            }
        });

    }
}
