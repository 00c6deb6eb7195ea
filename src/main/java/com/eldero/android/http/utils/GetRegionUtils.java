/*
 * Sends the province, city and district to the gateway's getRegionCode interface as a jpaas
 * request, and keeps the returned code in the static citycode. A failed call leaves the old code
 * in place, and so does a reply that is not JSON.
 */
package com.eldero.android.http.utils;

import android.content.Context;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按定位得到的省市区向网关查询地区编码，之后的请求在请求头里带上该编码
 */
public class GetRegionUtils {

    /**
     * Empty until a lookup succeeds. It is written from the callback, which PostRequest delivers
     * on the main thread.
     */
    public static String citycode = "";

    public static void setCityCode(Context context, String province, String city, String district) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "getRegionCode")
                .upForms("province", province)
                .upForms("city", city)
                .upForms("district", district)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A JSON reply without a citycode key sets this back to "" instead of
                            // keeping the previous code.
                            citycode = new JSONObject(result).optString("citycode", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }
}
