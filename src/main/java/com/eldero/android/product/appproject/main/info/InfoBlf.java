/*
 * Wraps six asynchronous POST calls made through HttpUtils.jpaasPost. Each call names an app id
 * and a method code, adds its form fields, and turns the raw String reply into an org.json value
 * for the caller's RequestCallBack. Transport failures reach the caller's onFail with their status
 * code and message unchanged. A reply that cannot be parsed is reported as onFail with code 0 and
 * the message "网络异常" (network error). The class keeps no fields, so calls may be made in any order
 * and may overlap.
 */
package com.eldero.android.product.appproject.main.info;

import com.alibaba.fastjson.JSON;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.gm2.SmCryptoUtil;

import com.eldero.android.complat.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoBlf {

    /**
     * The reply must be a JSON array at the top level. A JSON object reply makes the JSONArray
     * constructor throw, which ends in onFail(0, ...).
     */
    public void requestAllCity(final RequestCallBack<JSONArray> callBack){
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID,"csjlb")
                .upForms("mobileId", "YOUR_MOBILE_ID")
                .execute(new RequestCallBack<String>(){

                    @Override
                    public void onFail(int statusCode, String errorMsg) {
                        callBack.onFail(statusCode,errorMsg);
                    }

                    @Override
                    public void onSuccess(String t) {
                        // An empty reply is reported the same way as an unparseable one, so the
                        // caller still gets exactly one callback from this method.
                        if(!StringUtils.isEmpty(t)){
                            try {
                                JSONArray array = new JSONArray(t);
                                callBack.onSuccess(array);
                            } catch (JSONException e) {
                                // The parse error is only printed; the caller learns of it solely
                                // through the onFail below.
                                e.printStackTrace();
                                callBack.onFail(0,"网络异常");
                            }
                        }else{
                            callBack.onFail(0,"网络异常");
                        }
                    }
                });
    }

    /**
     * The app id here is a literal instead of AppConfig.JMAS_APPID. The reply is parsed as a JSON
     * object and handed back whole.
     */
    public void requestAllSiteid(final RequestCallBack<JSONObject> callBack){
        HttpUtils.jpaasPost("jmportalnzjk","findAllSiteByMobileId")
                .upForms("mobileId", "YOUR_MOBILE_ID")
                .execute(new RequestCallBack<String>(){

                    @Override
                    public void onFail(int statusCode, String errorMsg) {
                        callBack.onFail(statusCode,errorMsg);
                    }

                    @Override
                    public void onSuccess(String t) {
                        if(!StringUtils.isEmpty(t)){
                            try {
                                JSONObject object = new JSONObject(t);
                                callBack.onSuccess(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onFail(0,"网络异常");
                            }
                        }
                    }
                });
    }

    /**
     * Sends a comment as form fields. cardid, phone and lgname go only inside the encrypted "json"
     * value, built from a map serialised by fastjson and then passed to SmCryptoUtil with the key
     * literal. All other arguments travel as plain form values, with level sent as its decimal
     * string (level 4 becomes "4"). clienttype, uuid and version are fixed values, not parameters.
     */
    public void requestAppComment(String cateid, String ename, String context,String lgname, int level , String userId, String cardid, String phone, String serviceDepartment,String name, final RequestCallBack<JSONObject> callBack){
        // HashMap iteration order is unspecified, so the key order inside the JSON text that gets
        // encrypted is not fixed.
        HashMap<String,String> params = new HashMap<>();
        params.put("cardid",cardid);
        params.put("phone",phone);
        params.put("lgname",lgname);
        // personal fields are sent SM2-encrypted in the "json" form field
        String json = SmCryptoUtil.sm2Encode(JSON.toJSONString(params),"040442a570c99e6634f538309b082371b8ccf42bac774a59bbe9da61ce70c167d025e5fd1069711b970b31597c006f9b055c0bba0bca5d38e2f51c1e424ceaae8e");
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID,"commentaddnew")
                .upForms("clienttype","3")
                .upForms("uuid","")
                .upForms("version","6.1.0")
                .upForms("cateid",cateid)
                .upForms("ename", ename)
                .upForms("context", context)
                .upForms("json", json)
                .upForms("level", String.valueOf(level))
                .upForms("userid", userId)
                .upForms("serviceDepartment",serviceDepartment)
                .upForms("name", name)
                .execute(new RequestCallBack<String>(){

                    @Override
                    public void onFail(int statusCode, String errorMsg) {
                        callBack.onFail(statusCode,errorMsg);
                    }

                    @Override
                    public void onSuccess(String t) {
                        if(!StringUtils.isEmpty(t)){
                            try {
                                JSONObject object = new JSONObject(t);
                                callBack.onSuccess(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onFail(0,"网络异常");
                            }
                        }
                    }
                });
    }

    /**
     * Sends no form fields beyond what jpaasPost adds. As in requestAllCity, an empty reply is
     * reported as onFail(0, ...).
     */
    public void requestShowOrHide(final RequestCallBack<JSONObject> callBack){
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID,"hqsqmjk")
                .execute(new RequestCallBack<String>(){

                    @Override
                    public void onFail(int statusCode, String errorMsg) {
                        callBack.onFail(statusCode,errorMsg);
                    }

                    @Override
                    public void onSuccess(String t) {
                        if(!StringUtils.isEmpty(t)){
                            try {
                                JSONObject object = new JSONObject(t);
                                callBack.onSuccess(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onFail(0,"网络异常");
                            }
                        }else{
                            callBack.onFail(0,"网络异常");
                        }
                    }
                });
    }

    /**
     * webid is forwarded as given and type is sent as its decimal string; the parsed reply object
     * goes back to the caller unchanged.
     */
    public void requestYizhantongUrl(String webid, int type,final RequestCallBack<JSONObject> callBack){
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID,"yztyclmlb")
                .upForms("webid", webid)
                .upForms("type", String.valueOf(type))
                .execute(new RequestCallBack<String>(){

                    @Override
                    public void onFail(int statusCode, String errorMsg) {
                        callBack.onFail(statusCode,errorMsg);
                    }

                    @Override
                    public void onSuccess(String t) {
                        if(!StringUtils.isEmpty(t)){
                            try {
                                JSONObject object = new JSONObject(t);
                                callBack.onSuccess(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onFail(0,"网络异常");
                            }
                        }
                    }
                });
    }

    /**
     * Paged form of the previous request. The page size is fixed at "6", so a caller that wants
     * more entries has to ask again with the next pagenum.
     */
    public void requestYizhantongzuoUrl(String webid, int type, int pagenum,final RequestCallBack<JSONObject> callBack){
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID,"yztzclmlb")
                .upForms("webid", webid)
                .upForms("type", String.valueOf(type))
                .upForms("pagenum", String.valueOf(pagenum))
                .upForms("pagesize", "6")
                .execute(new RequestCallBack<String>(){

                    @Override
                    public void onFail(int statusCode, String errorMsg) {
                        callBack.onFail(statusCode,errorMsg);
                    }

                    @Override
                    public void onSuccess(String t) {
                        if(!StringUtils.isEmpty(t)){
                            try {
                                JSONObject object = new JSONObject(t);
                                callBack.onSuccess(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onFail(0,"网络异常");
                            }
                        }
                    }
                });
    }
}
