/*
 * Reports app statistics and places light orders through HTTP form posts, and forwards column
 * click and leave events to an injected analytics service. The three count methods all go through
 * reqeustCountNew, which receives statisticsType 1, 2 or 3; fields that do not apply are passed as
 * zero or as empty strings. The analytics methods read ids from a JSON object and pass them to
 * analyticsService. That field is null until init runs, so init must be called before the
 * analytics methods can report anything. Only lightorder reports an outcome to its caller; the
 * statistics posts ignore their results.
 */
package com.eldero.android.weex.jhmp;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.service.AnalyticsService;
import com.eldero.android.product.config.WeexConfig;

import com.eldero.android.http.HttpUtils;

import org.json.JSONObject;

/**
 * JhmpOptionDialog's injector asks for this route, so the dialog receives an instance of this
 * class as its JhmpCountService.
 */
@Route(path = "/weex/JhmpCountModel")
public class JhmpCountModel implements JhmpCountService {

    /**
     * Stays null until init injects it, and also if the route lookup gives nothing; both analytics
     * methods return silently while it is null.
     */
    @Autowired(name = "/jmuba/AnalyticsModel")
    public AnalyticsService analyticsService;

    @Override
    public void init(Context context) {
        // Fills analyticsService through JhmpCountModel$$ARouter$$Autowired.
        ARouter.getInstance().inject(this);
    }

    /**
     * 应用统计
     *
     * @param appnames         appnames
     * @param appcodes         appcodes
     * @param statisticsType   1:使用信息，2:退出信息，3:异常反馈
     * @param uuid             uuid
     * @param province         省
     * @param region           地区
     * @param netWork          网络
     * @param networkoperators 网络运营商
     * @param isPreview        是否预览
     * @param pageNumber       页数
     * @param startTime        开始时间
     * @param endTime          结束时间
     * @param errorType        错误类型
     * @param errorTime        错误时间点
     * @param errorReason      错误原因
     */
    private void reqeustCountNew(String appnames, String appcodes, int statisticsType,//1:使用信息，2:退出信息，3:异常反馈
                                 String uuid, String province, String region, String netWork, String networkoperators,
                                 String isPreview, int pageNumber, long startTime, long endTime,
                                 int errorType, long errorTime, String errorReason) {
        // Without both the key and the secret no request is sent, and the caller gets no error
        // either.
        if (StringUtils.isEmpty(appnames) || StringUtils.isEmpty(appcodes)) {
            return;
        }
        // The same millisecond value is sent as uniquecode and also seeds tokenuuid, so the two
        // fields always match. For example, a time of 1234 gives the MD5 input "1234", then the
        // fixed text, then WeexConfig.UUID.
        long uniquecode = System.currentTimeMillis();
        String tokenuuid = EncryptUtils.encryptMD5ToString(uniquecode + "318qwe" + WeexConfig.UUID);
        // appnames and appcodes are sent as key and secret. terminalType "2" and channel "3" are
        // the same on every post. udid always carries WeexConfig.UUID, while uuid carries the
        // caller's value.
        HttpUtils.jpaasPost(BaseConfig.JMOPEN_APP_ID, "yyyhsjtj").upForms("key", appnames).upForms("secret", appcodes)
                .upForms("statisticsType", statisticsType)
                .upForms("uuid", uuid)
                .upForms("province", province)
                .upForms("region", region)
                .upForms("terminalType", "2")
                .upForms("netWork", netWork)
                .upForms("channel", "3")
                .upForms("isPreview", isPreview)
                .upForms("pageNumber", pageNumber)
                .upForms("starttime", startTime)
                .upForms("endtime", endTime)
                .upForms("networkoperators", networkoperators)
                .upForms("errorType", errorType)
                .upForms("errorTime", errorTime)
                .upForms("errorReason", errorReason)
                .upForms("udid", WeexConfig.UUID)
                .upForms("uniquecode", uniquecode)
                .upForms("tokenuuid", tokenuuid)
                .execute(new RequestCallBack<String>() {
                    // Both results are ignored, so a failed statistics post is neither retried nor
                    // reported.
                    @Override
                    public void onSuccess(String m) {
                        //统计成功
                    }

                    @Override
                    public void onFail(int code, String m) {
                        //统计失败
                    }
                });
    }

    /**
     * 栏目统计数据
     */
    @Override
    public void analyticsUseInfo(JSONObject json, String appnames, String appcodes, String externalResc) {
        // A null or empty JSON object also stops here, before any field is read.
        if (StringUtils.isEmpty(appnames) || StringUtils.isEmpty(appcodes) || json == null || json.length() == 0) {
            return;
        }
        // optString returns an empty string for a missing key, so absent ids are sent as empty
        // strings rather than failing.
        String webId = json.optString("webid");
        String channelId = json.optString("channelId");
        String columnId = json.optString("columnId");
        String createTagId = json.optString("categoryId");
        String contentId = json.optString("itemId");
        String uname = json.optString("username");
        String uuid = json.optString("userId");
        String applicationType = "JMOPEN";
        // This check comes after parsing, so a missing service drops the event silently.
        if (analyticsService == null) {
            return;
        }
        // A click has no duration, so 0 is passed as the time, with the action "clicked" and the
        // caller's externalResc.
        analyticsService.reqeustAnalytics(0L, webId, channelId, columnId, createTagId, "clicked",
                contentId, "", externalResc,uname, uuid, applicationType);
    }

    @Override
    public void analyticsExitInfo(JSONObject json, String appnames, String appcodes, long startTime, long endTime) {
        if (StringUtils.isEmpty(appnames) || StringUtils.isEmpty(appcodes) || json == null || json.length() == 0) {
            return;
        }
        // The duration is in the unit of the inputs; for example, start 1000 and end 4500 give
        // 3500. If endTime is earlier than startTime, the negative result is sent as it is.
        long timeLong = endTime - startTime;
        String webId = json.optString("webid");
        String channelId = json.optString("channelId");
        String columnId = json.optString("columnId");
        String createTagId = json.optString("categoryId");
        String contentId = json.optString("itemId");
        String uname = json.optString("username");
        String uuid = json.optString("userId");
        String applicationType = "JMOPEN";
        if (analyticsService == null) {
            return;
        }
        // This is the same call as the click event, but with the computed duration, the action
        // "leaved" and an empty external resource.
        analyticsService.reqeustAnalytics(timeLong, webId, channelId, columnId, createTagId, "leaved",
                contentId, "", "",uname, uuid, applicationType);
    }

    @Override
    public void countUseInfo(String appnames, String appcodes, String uuid, String province, String region, String netWork,
                              String networkoperators, String isPreview, long startTime) {
        // Usage report: type 1 carries region, network and the start time. Page number, end time
        // and all error fields are zero or empty.
        reqeustCountNew(appnames, appcodes, 1,
                uuid, province, region, netWork, networkoperators, isPreview,
                0, startTime, 0L, 0, 0L, "");
    }

    @Override
    public void countExitInfo(String appnames, String appcodes, String uuid, String isPreview, int pageNumber, long startTime, long endTime) {
        // Exit report: type 2 carries the page count and both times. Location and network fields
        // are sent as empty strings.
        reqeustCountNew(appnames, appcodes, 2,//1:使用信息，2:退出信息，3:异常反馈
                uuid, "", "", "", "", isPreview,
                pageNumber, startTime, endTime, 0, 0L, "");
    }

    @Override
    public void countErrorInfo(String appnames, String appcodes, String uuid, String isPreview, int errorType, long errorTime, String errorReason) {
        // Error report: type 3 carries the error fields plus uuid and isPreview. Page number and
        // both times are zero.
        reqeustCountNew(appnames, appcodes, 3,//1:使用信息，2:退出信息，3:异常反馈
                uuid, "", "", "", "", isPreview,
                0, 0L, 0L, errorType, errorTime, errorReason);
    }

    /**
     * 请求数据
     *
     * @param resourceid 应用id
     * @param uuid       uuid
     * @param mobile     手机号
     */
    @Override
    public void lightorder(String resourceid, String uuid, String mobile, RequestCallBack<String> callBack) {
        // Posts under a different app id than the statistics calls. It asks for page 1 with page
        // size 10 and ordertype "1", and sends the user's uuid as loginid. callBack may be null.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "lightorder").upForms("resourceid", resourceid).upForms("loginid", uuid)
                .upForms("mobile", mobile)
                .upForms("siteid",BaseConfig.SITEID)
                .upForms("ordertype", "1")
                .upForms("pageNo", "1")
                .upForms("pageSize", "10")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The boolean result in the reply decides the outcome. A missing
                            // result counts as false, so it is reported as a failure with msg,
                            // which is empty if absent.
                            JSONObject json = new JSONObject(s);
                            String msg = json.optString("msg","");
                            boolean result = json.optBoolean("result",false);
                            if(!result){
                                if(callBack != null){
                                    callBack.onFail(-1,msg);
                                }
                            }else{
                                if(callBack != null){
                                    // On success the server text is replaced by a fixed message,
                                    // which the dialog shows as a toast.
                                    callBack.onSuccess("添加成功");
                                }
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse becomes a failure with code -1 and the
                            // exception message, the same code used when result is false.
                            e.printStackTrace();
                            if(callBack != null){
                                callBack.onFail(-1,e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // Transport failures pass their own code and message through unchanged.
                        if(callBack != null){
                            callBack.onFail(i,s);
                        }
                    }
                });
    }
}
