/*
 * Fetches every site sort from the portal backend and passes the parsed result to a callback. The
 * raw response string is read as a JSON envelope, and a missing body or a false success flag goes
 * to onFail. Otherwise the data member is decoded with Gson into SiteData. The class is registered
 * as a route so the presenter's injector can obtain it by path.
 */
package com.eldero.android.appsite;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.eldero.android.appsite.bean.SiteData;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;

@Route(path = "/appsite/SiteSelectModel")
public class SiteSelectModel implements SiteSelectService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void requestAllSite(final RequestCallBack<SiteData> callBack) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "findAllSiteByMobileId")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int errorCode, String message) {
                        if (callBack!=null){
                            callBack.onFail(errorCode,message);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject dataJob = JSON.parseObject(result);
                        // A null parse result is reported as code -1 with the shared request-error
                        // message.
                        if (dataJob==null){
                            if (callBack!=null){
                                callBack.onFail(-1,BaseConfig.MSG_REQUEST_ERROR);
                            }
                            return;
                        }
                        String message = dataJob.getString("message");
                        // A missing success field reads as false, so only an explicit true passes.
                        boolean success = dataJob.getBooleanValue("success");
                        if (!success){
                            if (callBack!=null){
                                callBack.onFail(-1,message);
                            }
                            return;
                        }
                        String data = dataJob.getString("data");
                        if (callBack!=null){
                            // Decoding happens only when a callback exists; absent data yields a
                            // null SiteData, which the presenter treats as empty.
                            SiteData siteData = new Gson().fromJson(data, SiteData.class);
                            callBack.onSuccess(siteData);
                        }
                    }
                });
    }
}
