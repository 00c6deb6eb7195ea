/*
 * Talks to two signed services through JMASRequest.createSigh. One sends a subscription state for
 * a user and app; the other fetches the user's subscriptions and turns the JSON data array into
 * SubscribeEntity objects. Both send account, channelType "1" and the app id from AppConfig.
 * Failures show a fixed network-error toast, and every view call is guarded by a null check on
 * getView().
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.config.JMASRequest;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class JSSubscribePresenter extends BasePresenter<JSSubscribeContract.View, ActivityEvent> implements JSSubscribeContract.Presenter {
    @Override
    public void requestSubscribe(String userId,String name,String appcode,String idCard,String mobile,String state) {
        // Keys are the server's field names, so userId goes out as account and idCard as idcard.
        HashMap<String, String> params = new HashMap<>();
        params.put("account",userId);
        params.put("channelType", "1");
        params.put("appid", AppConfig.UMENG_APPID);
        params.put("name",name);
        params.put("appcode",appcode);
        params.put("idcard",idCard);
        params.put("mobile",mobile);
        params.put("state",state);
        JMASRequest.createSigh(AppConfig.app_id, "subscriptionweb", params, new RequestCallBack<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage("网络异常");
                }
            }

            @Override
            public void onSuccess(String result) {
                // The response string is passed on as is; no result code is checked here.
                if (getView() != null) {
                    getView().showSubscribe(result);
                }
            }
        });
    }

    @Override
    public void requestSubscribeList(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("account",userId);
        params.put("channelType", "1");
        params.put("appid", AppConfig.UMENG_APPID);
        JMASRequest.createSigh(AppConfig.app_id, "getsubcriptionstateweb", params, new RequestCallBack<String>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().toastMessage("网络异常");
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The list is created before parsing, so the view still receives an empty list
                    // when data is missing or empty.
                    List<SubscribeEntity> list = new ArrayList<SubscribeEntity>();
                    JSONObject obj = new JSONObject(result);
                    JSONArray array = obj.optJSONArray("data");
                    if(array != null && array.length()>0) {
                        for (int i = 0; i < array.length(); i++) {
                            SubscribeEntity entity = new SubscribeEntity();
                            JSONObject data = array.optJSONObject(i);
                            // Each missing key becomes an empty string, e.g.
                            // {"data":[{"appcode":"a1","appName":"News"}]} yields one entity with
                            // appcode a1 and appName News, and the other four fields are empty.
                            entity.setAppcode(data.optString("appcode",""));
                            entity.setAppName(data.optString("appName",""));
                            entity.setAccount(data.optString("account",""));
                            entity.setSubscriptionState(data.optString("subscriptionState",""));
                            entity.setDescription(data.optString("description",""));
                            entity.setLogoUrl(data.optString("logoUrl",""));
                            list.add(entity);
                        }
                    }

                    if (getView() != null) {
                        getView().showSubscribeList(list);
                    }

                } catch (JSONException e) {
                    // Only malformed JSON reaches here; the view then gets the toast and no list.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().toastMessage("网络异常");
                    }
                }
            }
        });
    }
}
