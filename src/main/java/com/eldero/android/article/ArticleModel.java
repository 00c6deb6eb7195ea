/*
 * Sends article requests to the portal backend through HttpUtils.jpaasPost and turns each string
 * reply into a callback result. requestArticle forwards the whole parsed reply. addInfoLike,
 * searchUserIsLike and requestAddScore first check the reply's success flag and fail with its
 * message when that flag is false. addSharaAna sends its request and ignores the outcome. The
 * class keeps no state between calls.
 */
package com.eldero.android.article;

import static com.eldero.android.arouter.ARouterConfig.ARTICLE_MODEL_PATH;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.http.HttpUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = ARTICLE_MODEL_PATH)
public class ArticleModel  implements ArticleService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void requestArticle(InfoBean infoEntity, String isStatisticsUv, final RequestCallBack<JSONObject> callBack){
        // One Date supplies both uniquecode and tokenuuid, so the server can recompute the token
        // from the same timestamp.
        Date date = new Date();
        String uuid = PhoneUtils.getUUID();
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "infocontent")
                .upForms("uuid",uuid)
                .upForms("isStatisticsUv",isStatisticsUv)
                .upForms("uniquecode",""+date.getTime())
                .upForms("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + uuid))
                .upForms("resourceid",infoEntity.getResourceId())
                .upForms("titleid",infoEntity.getInfoId())
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The caller receives the whole reply object; a reply that is not a
                            // JSON object goes to the catch and is reported as code -1 with
                            // BaseConfig.MSG_REQUEST_ERROR.
                            if(callBack != null){
                                callBack.onSuccess(new JSONObject(result));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onFail(-1,BaseConfig.MSG_REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if(callBack != null){
                            callBack.onFail(errorCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void addInfoLike(String colId, String infoId, String userID, String state, final RequestCallBack<Boolean> callBack){
        // Identifies the article by site, column and info id, and the user by loginId; state is
        // sent as the caller gives it.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "addUserLike")
                .upForms("siteId", BaseConfig.SITEID)
                .upForms("colId", colId)
                .upForms("infoId", infoId)
                .upForms("loginId", userID)
                .upForms("state", state).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    // optBoolean gives false when "success" is missing, so such a reply counts as
                    // a failure; {"success":false,"message":"x"} becomes onFail(-1, "x"), and
                    // {"success":true} becomes onSuccess(true).
                    if(!object.optBoolean("success")){
                        if(callBack != null){
                            callBack.onFail(-1,message);
                        }
                    }else{
                        if(callBack != null){
                            callBack.onSuccess(true);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported as code -1 with BaseConfig.MSG_REQUEST_ERROR, the
                    // same as in the other parsing methods.
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFail(-1,BaseConfig.MSG_REQUEST_ERROR);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if(callBack != null){
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void searchUserIsLike(String colId, String infoId, String userID, final RequestCallBack<JSONObject> callBack){
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "isUserLike")
                .upForms("siteId", BaseConfig.SITEID)
                .upForms("colId", colId)
                .upForms("infoId", infoId)
                .upForms("loginId", userID).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    if(!object.optBoolean("success")){
                        if(callBack != null){
                            callBack.onFail(-1,message);
                        }
                    }else{
                        if(callBack != null){
                            // optJSONObject returns null when "data" is missing or is not an
                            // object, so a successful reply can still deliver null.
                            callBack.onSuccess(object.optJSONObject("data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callBack != null){
                        callBack.onFail(-1,BaseConfig.MSG_REQUEST_ERROR);
                    }
                }
            }
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if(callBack != null){
                    callBack.onFail(errorCode,errorMsg);
                }
            }
        });
    }

    @Override
    public void requestAddScore(String loginId, String mobile, String loginName, String textId, long watchTime, long curTime, final RequestCallBack<String> callBack){
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "creditstextexchange")
                .upForms("account", loginId)
                .upForms("mobile", mobile)
                .upForms("name", loginName)
                .upForms("pointtype", "阅读资讯")
                .upForms("textid", textId)
                .upForms("starttime", watchTime)
                .upForms("endtime", curTime)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject object = new JSONObject(result);
                            String message = object.optString("message");
                            if(!object.optBoolean("success")){
                                if(callBack != null){
                                    callBack.onFail(-1,message);
                                }
                            }else{
                                if(callBack != null){
                                    callBack.onSuccess(message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(callBack != null){
                                callBack.onFail(-1,BaseConfig.MSG_REQUEST_ERROR);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if(callBack != null){
                            callBack.onFail(errorCode,errorMsg);
                        }
                    }
                });
    }

    @Override
    public void addSharaAna(String infoid){
        // Both callbacks are empty, so the caller learns nothing about whether the share was
        // counted.
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "infoShareAdd")
                .upForms("titleid", infoid)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                    }
                });
    }
}
