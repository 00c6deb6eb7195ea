/*
 * Builds a combined search result from four requests made one after another, each started from the
 * previous one's callback. requestList queries the jsearch service, requestListP runs showXxlist
 * with web id "1", requestCityList runs showXxlist again with the caller's web id, and
 * requestHotList posts the keyword to the rxbkcx service. Each step passes the lists gathered so
 * far on as parameters. A failed request is replaced by an empty list and the chain goes on, so
 * one failing request does not stop the others. parserBan, parserResource and parserHotLine turn
 * the raw bodies into entity lists.
 */
package com.eldero.android.product.appproject.search.presenter;

import com.alibaba.fastjson.JSON;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.search.contract.SearchInfoContract;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.search.model.HotlineEntity;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;
import com.eldero.android.product.config.AppConfig;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchInfoPresenter extends BasePresenter<SearchInfoContract.View, ActivityEvent> implements SearchInfoContract.Presenter {


    /**
     * The webId argument is not sent to jsearch; it is only carried forward down the chain. Only
     * the first page of 10 hits is requested, with searchid and siteid fixed.
     */
    @Override
    public void requestList(String keyword, String webId,String websiteId) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "jsearch")
                .upForms("q", keyword)
                .upForms("websiteid", websiteId)
                .upForms("searchid", "21")
                .upForms("siteid", "1")
                .upForms("p", "1")
                .upForms("pg", "10")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // A jsearch failure still continues the chain, with no resource entries.
                        requestListP(webId,keyword,new ArrayList<ColumnEntity>());
                    }
                    @Override
                    public void onSuccess(String result) {
                        requestListP(webId,keyword,parserResource(result));
                    }
                });
    }

    /**
     * This search always sends webId "1"; the webid argument is only forwarded to requestCityList.
     * Its rows become the second list given to the view.
     */
    private void requestListP(String webid,String keyword,List<ColumnEntity> list){
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "showXxlist")
                .upForms("webId", "1")
                .upForms("word", keyword)
                .upForms("deptid", "")
                .upForms("pagenum", "1")
                .upForms("pagesize", "10")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        requestCityList(webid,keyword,list,new ArrayList<ShenpiSearchEntity>());
                    }
                    @Override
                    public void onSuccess(String result) {
                        // parserBan sets AppConfig.totalNum here, but requestCityList parses again
                        // afterwards and overwrites it. When the chain ends, totalNum reflects the
                        // caller-webid search, unless that request fails, in which case the value
                        // from this search remains.
                        requestCityList(webid,keyword,list,parserBan(result));
                    }
                });
    }

    /**
     * Runs the same query as requestListP but scoped to the caller's webid. Its rows become the
     * third list given to the view.
     */
    private void requestCityList(String webid,String keyword,List<ColumnEntity> list,List<ShenpiSearchEntity> list2){
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "showXxlist")
                .upForms("webId", webid)
                .upForms("deptid", "")
                .upForms("word", keyword)
                .upForms("pagenum", "1")
                .upForms("pagesize", "10")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        requestHotList(keyword,list,list2,new ArrayList<ShenpiSearchEntity>());
                    }
                    @Override
                    public void onSuccess(String result) {
                        requestHotList(keyword,list,list2,parserBan(result));
                    }
                });
    }

    private void requestHotList(String keyword,List<ColumnEntity> list,List<ShenpiSearchEntity> list2,List<ShenpiSearchEntity> list3){
        Map<String, String> contentMap = new HashMap<>();
        contentMap.put("content", keyword);
        String content = JSON.toJSONString(contentMap);
        // The form body is the keyword wrapped as a JSON object, so a keyword of tax becomes
        // {"content":"tax"}. It is posted under a different application id from the other three
        // requests.
        HttpUtils.jpaasPost("khdzyjk", "rxbkcx")
                .upForms(content)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // This is the last step of the chain, so both branches deliver all four
                        // lists. Only the hotline list falls back to empty on failure.
                        if (getView() != null) {
                            getView().showList(list,list2,list3,new ArrayList<HotlineEntity>());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (getView() != null) {
                            getView().showList(list,list2,list3,parserHotLine(result));
                        }
                    }
                });
    }


    /**
     * Works the same way as the parser in SearchInfoListPresenter. It never returns null, resets
     * and then sets AppConfig.totalNum from totalSize, and on an exception returns the rows built
     * before the bad element.
     */
    public List<ShenpiSearchEntity> parserBan(String result){
        ArrayList<ShenpiSearchEntity> list = new ArrayList<>();
        AppConfig.totalNum = 0;
        try {
            JSONObject object = new JSONObject(result);
            if (!object.isNull("result")) {
                AppConfig.totalNum = object.optInt("totalSize",0);
                JSONArray rxindexs=object.optJSONArray("result");
                if (rxindexs!=null){
                    if (rxindexs.length()>0){

                        for (int d=0;d<rxindexs.length();d++){
                            JSONObject dataObject=new JSONObject(rxindexs.get(d).toString());
                            ShenpiSearchEntity entity =new ShenpiSearchEntity();
                            entity.setIddept_yw_inf(dataObject.optString("iddept_yw_inf",""));
                            entity.setYw_name(dataObject.optString("yw_name",""));
                            entity.setDecision_dep(dataObject.optString("decision_dep",""));
                            entity.setAnticipate_day(dataObject.optInt("anticipate_day",0));
                            entity.setAnticipate_type(dataObject.optString("anticipate_type",""));
                            entity.setPromise_day(dataObject.optInt("promise_day",0));
                            entity.setPromise_type(dataObject.optString("promise_type",""));
                            entity.setTransact_url(dataObject.optString("transact_url",""));
                            entity.setQl_kind(dataObject.optString("ql_kind",""));
                            entity.setP_sxbm(dataObject.optString("p_sxbm",""));
                            entity.setLink_tel(dataObject.optString("link_tel",""));
                            entity.setIf_online_sb(dataObject.optString("if_online_sb",""));
                            entity.setOnline_qc_bj(dataObject.optString("online_qc_bj",""));
                            entity.setOnline_pay(dataObject.optString("online_pay",""));
                            entity.setOnline_ems(dataObject.optString("online_ems",""));
                            entity.setNeed_login(dataObject.optString("need_login",""));
                            entity.setDept_yw_reg_no(dataObject.optString("dept_yw_reg_no",""));
                            entity.setApptysb_sign(dataObject.optString("apptysb_sign",""));
                            entity.setApptysb_url(dataObject.optString("apptysb_url",""));
                            list.add(entity);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Walks two levels: each entry of dataResults holds a similarly array, and each similarly
     * entry's data object becomes one ColumnEntity. Entries without a data object are skipped.
     * Only JSONException is caught, and it returns the entries collected so far. A body without
     * dataResults gives an empty list.
     */
    public List<ColumnEntity> parserResource(String jsonResult) {
        List<ColumnEntity> columnEntityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray rxlistary = jsonObject.optJSONArray("dataResults");
            if (rxlistary != null) {
                if (rxlistary.length() > 0) {
                    for (int d=0;d<rxlistary.length();d++){
                        JSONObject jsonObjectS = rxlistary.optJSONObject(d);
                        JSONArray zhookistary = jsonObjectS.optJSONArray("similarly");
                        if (zhookistary != null) {
                            if (zhookistary.length() > 0) {
                                for (int z=0;z<zhookistary.length();z++){
                                    JSONObject jsonObjectT = zhookistary.optJSONObject(z);
                                    JSONObject indexobject = jsonObjectT == null ? null : jsonObjectT.optJSONObject("data");
                                    if (indexobject == null) {
                                        continue;
                                    }
                                    ColumnEntity entity = new ColumnEntity();
                                    // title and appid fill the name and id, and a missing key
                                    // becomes an empty string.
                                    entity.setResourceName(indexobject.optString("title",""));
                                    entity.setResourceId(indexobject.optString("appid",""));
                                    // relative picture paths are resolved against the portal host
                                    if (indexobject.optString("pic","").contains("http://") || indexobject.optString("pic","").contains("https://")){
                                        entity.setCateimgUrl(indexobject.optString("pic",""));
                                    }else{
                                        entity.setCateimgUrl("http://images.example/" + indexobject.optString("pic",""));
                                    }
                                    // url and ename are copied as given, with no prefixing, unlike
                                    // pic.
                                    entity.setHudongUrl(indexobject.optString("url",""));
                                    entity.setEname(indexobject.optString("ename",""));
                                    columnEntityList.add(entity);
                                }
                            }
                        }
                    }
                }else{
                    columnEntityList =new ArrayList<>();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return columnEntityList;
    }

    /**
     * An empty body, as judged by StringUtils.isEmpty, returns an empty list without parsing.
     * Otherwise each entry of tKnoInfoRes yields a HotlineEntity with its id and knoTitle, each
     * empty when absent. A JSONException returns the entries gathered before it.
     */
    private List<HotlineEntity> parserHotLine(String result){
        ArrayList<HotlineEntity> list =new ArrayList<>();
        if (StringUtils.isEmpty(result)){
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("tKnoInfoRes");
            if (jsonArray != null) {
                if (jsonArray.length() > 0) {
                    for (int d=0;d<jsonArray.length();d++){
                        JSONObject indexobject = jsonArray.optJSONObject(d);
                        HotlineEntity columnEntity =new HotlineEntity();
                        columnEntity.setId(indexobject.optString("id",""));
                        columnEntity.setKnoTitle(indexobject.optString("knoTitle",""));
                        list.add(columnEntity);
                    }
                }else{
                    list = new ArrayList<>();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

}
