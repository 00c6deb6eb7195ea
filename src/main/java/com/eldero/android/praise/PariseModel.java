/*
 * An ARouter provider of PariseService. Each call posts id, resourceid and type to the jmportal
 * gateway, converts the JSON reply and hands it to the caller's callback. Transport failures pass
 * through with their original code and message. init does nothing, so no setup is needed before
 * use.
 */
package com.eldero.android.praise;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.PariseNumBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.service.PariseService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Praise at the jmportal gateway: "praise" praises an item (a comment, an article), "praisenum" gives its counts.
 */
@Route(path = "/praise/PariseModel")
public class PariseModel implements PariseService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void requestParise(String id, String resourceid, int type, RequestCallBack<String> callback) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "praise").upForms("id", id).upForms("resourceid", resourceid).upForms("type", type)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The reply must parse as a JSON object. Only the string "true" in result
                        // counts as success, and then only goodnum is passed on. Any other result,
                        // including a missing one, fails with code 0 and the reply's msg.
                        JSONObject result = JSON.parseObject(data);
                        if ("true".equals(result.getString("result"))) {
                            callback.onSuccess(result.getString("goodnum"));
                        } else {
                            callback.onFail(0, result.getString("msg"));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }

    @Override
    public void requestNums(String id, String resourceid, int type, RequestCallBack<PariseNumBean> callback) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "praisenum").upForms("id", id).upForms("resourceid", resourceid).upForms("type", type)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The whole reply is mapped onto PariseNumBean by fastjson; bean fields
                        // with no matching key stay unset, which the presenter checks for with its
                        // null test on the comment count.
                        callback.onSuccess(JSON.parseObject(data, PariseNumBean.class));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(code, msg);
                    }
                });
    }
}
