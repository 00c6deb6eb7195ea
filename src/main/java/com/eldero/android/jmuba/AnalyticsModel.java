/*
 * Sends usage analytics to the jpaas gateway as the AnalyticsService found through the ARouter
 * path. The long reqeustAnalytics overload packs a reading event into a JSON object and passes it
 * to the three-argument overload. That overload stamps the event id, time, app version and
 * platform, then posts the JSON text as a single form field. reqeustNormalAnalytics instead posts
 * plain form fields, with sex and age worked out from an ID number by SexAgeUtils. Both upload
 * paths ignore the server's reply.
 */
package com.eldero.android.jmuba;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.TimeUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jmuba.utils.SexAgeUtils;
import com.eldero.android.service.AnalyticsService;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计实现类
 */
@Route(path = "/jmuba/AnalyticsModel")
public class AnalyticsModel implements AnalyticsService{

    @Override
    public void reqeustAnalytics(long stayTime, String webId, String channelId, String columnId, String tag, String action, String documentId, String typeId, String area, String userName, String userId, String articleName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The device UUID is the fallback user id and is always sent under userId.
            String UUId = PhoneUtils.getUUID();
            jsonObject.put("actionTime", TimeUtils.formatToSecond(new Date().getTime()));//当前格式化时间
            jsonObject.put("readTime",stayTime);//新闻阅读时长
            jsonObject.put("triggerTime",stayTime);//新闻阅读时长
            jsonObject.put("webid",webId);//站群
            jsonObject.put("channelid",BaseConfig.JMUBA_CHANNEL_ID);//appid
            jsonObject.put("channelId",channelId);//栏目id
            jsonObject.put("columnId",columnId);//专栏Id
            jsonObject.put("categoryId",tag);//标签
            jsonObject.put("action",action);//行为
            jsonObject.put("itemId",documentId);//文章Id
            jsonObject.put("commentId",typeId);//评论类型
            jsonObject.put("algorithmCombine","");//推荐来源
            jsonObject.put("trench","2");//推荐渠道
            jsonObject.put("region",area);//用户所在地区
            jsonObject.put("ip","");//ip地址
            jsonObject.put("username",userName);//用户姓名
            // These two keys differ only in case: userid holds the login id, or the UUID when
            // userId is empty, while userId always holds the UUID.
            jsonObject.put("userid",StringUtils.isEmpty(userId)?UUId:userId);//用户id
            jsonObject.put("userId",UUId);//uuid
            jsonObject.put("appName",articleName);//文章名称
            // A JSONException thrown while the remaining fields are added is caught below and only
            // printed, and then no request is sent.
            reqeustAnalytics(BaseConfig.CUSTOM_STATS_E_ID, jsonObject, new RequestCallBack<String>() {

                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail(int errorCode, String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reqeustNormalAnalytics(String userName, String userId, String provinceId, String cityId, String type, String idCard) {

        // The login id is sent twice, as userid and as ecode. Sex and age fall back to "3" and "0"
        // when idCard is empty or is not 15 or 18 characters long.
        HttpUtils.jpaasPost(BaseConfig.ZWH_JPAAS_URL, BaseConfig.JMUBA_APP_ID, JmubaConfig.NORMAL_STATS_INTERFACE_ID, BaseConfig.DECRYPT_SECRET,false)
                .upForms("channelid",BaseConfig.JMUBA_CHANNEL_ID)
                .upForms("name", userName)
                .upForms("userid", userId)
                .upForms("ecode", userId)
                .upForms("province", provinceId)
                .upForms("city", cityId)
                .upForms("burypointtype", type)
                .upForms("createtime", TimeUtils.formatToSecond(new Date().getTime()))//时间戳
                .upForms("sex", SexAgeUtils.getSex(idCard))//性别
                .upForms("age", SexAgeUtils.getAge(idCard))//年龄
                .upForms("platformName", BaseConfig.JMUBA_PLATFORM_ID)//渠道
                .upForms("isvisit","1").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });

    }

    @Override
    public void reqeustAnalytics(String eventId, JSONObject jsonObject, RequestCallBack<String> callBack) throws JSONException {

        // Writes into the caller's object, overwriting any values already stored under these four
        // keys.
        jsonObject.put("eid", eventId);
        jsonObject.put("time", TimeUtils.formatToSecond(new Date().getTime()));
        jsonObject.put("version", BaseConfig.VERSION_NAME);
        jsonObject.put("platformName", BaseConfig.JMUBA_PLATFORM_ID);
        HttpUtils.jpaasPost(BaseConfig.ZWH_JPAAS_URL, BaseConfig.JMUBA_APP_ID, JmubaConfig.CUSTOM_STATS_INTERFACE_ID, BaseConfig.DECRYPT_SECRET,false)
                .upForms("str", jsonObject + "").execute(callBack);

    }


    /**
     * Nothing to set up; every value used comes from BaseConfig and JmubaConfig constants.
     */
    @Override
    public void init(Context context) {

    }
}
