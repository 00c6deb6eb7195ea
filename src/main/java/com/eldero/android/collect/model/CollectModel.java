/*
 * Implements the collect service as a routed component that wraps four form POSTs (cancel, add,
 * list, check) to a portal endpoint and turns their JSON replies into callback results. Each
 * request sends the device UUID and the site id, plus the caller's user id, type and, where
 * relevant, item fields. Transport failures are passed on with their own code and message. A reply
 * whose "result" flag is false is reported as a failure with code -1 and the server's message.
 * Every callback call is guarded, so a null callback silently drops the outcome, and no state is
 * kept between requests.
 */
package com.eldero.android.collect.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.service.CollectService;

/**
 * This route path is what the presenters' injectors look up to obtain an instance of this class.
 */
@Route(path = "/collect/CollectModel")
public class CollectModel implements CollectService {

    /**
     * Nothing to prepare, because each request builds its form from its arguments and static
     * config.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void requestCancelCollect(String userID, String id, String type, final RequestCallBack<String> callBack) {
        // The "cancelCollect" action identifies the item by collectId and its kind by type, scoped
        // to the given user and site.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "cancelCollect")
                .upForms("uuid", PhoneUtils.getUUID())
                .upForms("siteId", BaseConfig.SITEID)
                .upForms("userId", userID)
                .upForms("collectId", id)
                .upForms("type", type)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String message) {
                        if (callBack != null) {
                            callBack.onFail(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        // fastjson's getBooleanValue returns false when "result" is missing, so a
                        // reply without the flag is handled as a refusal.
                        JSONObject json = JSON.parseObject(jsonStr);
                        String message = json.getString("message");
                        boolean result = json.getBooleanValue("result");
                        if (result) {
                            if (callBack != null) {
                                // Success reports a fixed localized text rather than the server's
                                // message.
                                callBack.onSuccess("已取消收藏");
                            }
                        } else {
                            if (callBack != null) {
                                // The code -1 marks a refusal reported in the reply body, as
                                // opposed to the codes passed through onFail above.
                                callBack.onFail(-1, message);
                            }
                        }
                    }
                });
    }


    @Override
    public void requestCollect(String userID, String userName, String account, String mobile, String id, String infoName, String type, final RequestCallBack<String> callBack) {
        // Adding a collection also sends the user's name, account and mobile, plus infoName as the
        // item's display name.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "collect")
                .upForms("uuid", PhoneUtils.getUUID())
                .upForms("siteId", BaseConfig.SITEID)
                .upForms("userId", userID)
                .upForms("userName", userName)
                .upForms("account", account)
                .upForms("mobile", mobile)
                .upForms("type", type)
                .upForms("collectId", id)
                .upForms("infoName", infoName)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String message) {
                        if (callBack != null) {
                            callBack.onFail(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        JSONObject json = JSON.parseObject(jsonStr);
                        String message = json.getString("message");
                        boolean result = json.getBooleanValue("result");
                        if (result) {
                            if (callBack != null) {
                                // The server message is reworded before display: for example,
                                // "添加成功" becomes "收藏成功".
                                callBack.onSuccess(message.replace("添加", "收藏"));
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFail(-1, message);
                            }
                        }
                    }
                });
    }

    @Override
    public void requestCollectionList(String userID, String type, final RequestCallBack<JSONArray> callBack) {
        // Unlike the other actions, this list reply's "result" flag is never checked.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "inquireCollect")
                .upForms("uuid", PhoneUtils.getUUID())
                .upForms("siteId", BaseConfig.SITEID)
                .upForms("userId", userID)
                .upForms("type", type)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String message) {
                        if (callBack != null) {
                            callBack.onFail(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        JSONObject json = JSON.parseObject(jsonStr);
                        if (callBack != null) {
                            // Passes on whatever "resources" holds, which is null when the key is
                            // absent; both presenters treat null like an empty list.
                            callBack.onSuccess(json.getJSONArray("resources"));
                        }
                    }
                });

    }

    @Override
    public void requestIsCollect(String userID, String id, String type, final RequestCallBack<String> callBack) {
        // Checks whether the user has already collected the item identified by collectId and type.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "isCollected")
                .upForms("uuid", PhoneUtils.getUUID())
                .upForms("siteId", BaseConfig.SITEID)
                .upForms("userId", userID)
                .upForms("collectId", id)
                .upForms("type", type)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String message) {
                        if (callBack != null) {
                            callBack.onFail(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        JSONObject json = JSON.parseObject(jsonStr);
                        String message = json.getString("message");
                        boolean result = json.getBooleanValue("result");
                        // A negative answer, including a missing flag, arrives through onFail(-1,
                        // message), so callers learn "not collected" on the failure path.
                        if (result) {
                            if (callBack != null) {
                                callBack.onSuccess(message);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFail(-1, message);
                            }
                        }
                    }
                });
    }
}
