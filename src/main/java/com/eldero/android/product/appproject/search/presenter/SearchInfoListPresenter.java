/*
 * Performs the same paged showXxlist search as SearchApprovalPresenter but without a department
 * filter, splitting the work into a request method and a public parser. requestList posts the
 * keyword, web id and page number, then passes the raw body to parserBan, which returns a list of
 * ShenpiSearchEntity rows. A network failure yields an empty list instead. parserBan also resets
 * and then sets the shared static AppConfig.totalNum from totalSize.
 */
package com.eldero.android.product.appproject.search.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.search.contract.SearchInfoListContract;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;
import com.eldero.android.product.config.AppConfig;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchInfoListPresenter extends BasePresenter<SearchInfoListContract.View, ActivityEvent> implements SearchInfoListContract.Presenter {


    /**
     * Never returns null. A missing or JSON-null result, a result that is not an array, or a body
     * that fails to parse all leave the list empty. An exception part way through the array still
     * returns the rows built before it.
     */
    public List<ShenpiSearchEntity> parserBan(String result){
        ArrayList<ShenpiSearchEntity> list = new ArrayList<>();
        // Reset first, so totalNum is 0 whenever the body has no usable result rather than holding
        // the value from a previous page or search.
        AppConfig.totalNum = 0;
        try {
            JSONObject object = new JSONObject(result);
            if (!object.isNull("result")) {
                AppConfig.totalNum = object.optInt("totalSize",0);
                JSONArray rxindexs=object.optJSONArray("result");
                if (rxindexs!=null){
                    if (rxindexs.length()>0){

                        for (int d=0;d<rxindexs.length();d++){
                            // Each element is reparsed from its string form. An element that is
                            // not an object throws and ends the loop, so if the third element is a
                            // plain string the caller gets the first two rows.
                            JSONObject dataObject=new JSONObject(rxindexs.get(d).toString());
                            ShenpiSearchEntity entity =new ShenpiSearchEntity();
                            // Missing keys default to an empty string, and the two day counts
                            // default to 0.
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


    @Override
    public void requestList(String searchWord,String webId, int pageNum) {
        // The argument order is keyword first, then web id, unlike SearchApprovalPresenter. deptid
        // is always sent empty and pagesize is fixed at 10; pageNum is sent as text, so 2 becomes
        // "2".
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "showXxlist")
                .upForms("webId", webId)
                .upForms("deptid", "")
                .upForms("word", searchWord)
                .upForms("pagenum", String.valueOf(pageNum))
                .upForms("pagesize", "10")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (getView() != null) {
                            getView().showList(new ArrayList<ShenpiSearchEntity>());
                        }
                    }
                    @Override
                    public void onSuccess(String result) {
                        // Parsing runs only while a view is attached, so when the view is gone
                        // totalNum is not updated either.
                        if (getView() != null) {
                            getView().showList(parserBan(result));
                        }
                    }
                });
    }
}
