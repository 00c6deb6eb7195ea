/*
 * Runs one paged keyword search against the showXxlist service and gives the view a list of
 * ShenpiSearchEntity rows built from the response. requestList posts the web, department, keyword
 * and page values, then parses the JSON body inside the success callback. Each failure path ends
 * with showList receiving an empty list while a view is attached: a network failure, a missing or
 * empty result array, or a parse exception. As a side effect, the shared static AppConfig.totalNum
 * is reset and then set from the response's totalSize.
 */
package com.eldero.android.product.appproject.search.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.search.contract.SearchApprovalContract;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;
import com.eldero.android.product.config.AppConfig;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchApprovalPresenter extends BasePresenter<SearchApprovalContract.View, ActivityEvent> implements SearchApprovalContract.Presenter {


    @Override
    public void requestList(String webId,String departmentId,String keyword, int pageNumber) {
        // The page size is fixed at 10 and the page number is sent as text, so a pageNumber of 3
        // becomes "3". The departmentId goes out under the form key deptid and the keyword under
        // word.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "showXxlist")
                .upForms("webId", webId)
                .upForms("deptid", departmentId)
                .upForms("word", keyword)
                .upForms("pagenum", String.valueOf(pageNumber))
                .upForms("pagesize", "10")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        // The view may be gone when the callback runs, so every showList call is
                        // guarded by a null check. The failure code and message are not passed on;
                        // the view only gets an empty list.
                        if (getView() != null) {
                            getView().showList(new ArrayList<ShenpiSearchEntity>());
                        }
                    }
                    @Override
                    public void onSuccess(String result) {
                        ArrayList<ShenpiSearchEntity> list = new ArrayList<>();
                        // Reset before parsing, so a failed or empty response leaves the total at
                        // 0 rather than keeping the count from an earlier search.
                        AppConfig.totalNum = 0;
                        try {
                            JSONObject object = new JSONObject(result);
                            // isNull is true both when result is absent and when it is JSON null.
                            // In either case the view gets an empty list and totalNum stays 0.
                            if (!object.isNull("result")) {
                                // totalSize is the server's overall hit count, not the size of
                                // this page. With 10 rows per page, a totalSize of 23 spans three
                                // pages.
                                AppConfig.totalNum = object.optInt("totalSize",0);
                                // optJSONArray returns null when result is present but is not an
                                // array, such as an object or a string. That case falls through to
                                // the empty-list branch.
                                JSONArray rxindexs=object.optJSONArray("result");
                                if (rxindexs!=null){
                                    if (rxindexs.length()>0){

                                        for (int d=0;d<rxindexs.length();d++){
                                            // Each element is rebuilt from its string form. An
                                            // element that is not an object throws, which skips
                                            // the remaining items: the view gets an empty list.
                                            JSONObject dataObject=new JSONObject(rxindexs.get(d).toString());
                                            ShenpiSearchEntity entity =new ShenpiSearchEntity();
                                            // Every field is copied with a default, so a missing
                                            // key gives an empty string and the two day counts
                                            // give 0. No key is required for a row to be kept.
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
                                        if (getView() != null) {
                                            getView().showList(list);
                                        }
                                    }else{
                                        if (getView() != null) {
                                            getView().showList(new ArrayList<ShenpiSearchEntity>());
                                        }
                                    }
                                }else{
                                    if (getView() != null) {
                                        getView().showList(new ArrayList<ShenpiSearchEntity>());
                                    }
                                }
                            }else{
                                if (getView() != null) {
                                    getView().showList(new ArrayList<ShenpiSearchEntity>());
                                }
                            }
                        } catch (Exception e) {
                            // This catches any exception, including one thrown by the JSONObject
                            // constructor on a malformed body, then logs it and answers with an
                            // empty list. If the failure comes after totalSize was read, totalNum
                            // already holds that parsed value.
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().showList(new ArrayList<ShenpiSearchEntity>());
                            }
                        }
                    }
                });
    }
}
