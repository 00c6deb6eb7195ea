package com.eldero.android.product.appproject.main.info.presenter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.main.info.moudle.AppDetailEntity;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppListEntity;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppNumEntity;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.config.AppConfig;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * Loads a light app's detail, usage count, rating summary and comments, records a launch and
 * toggles the user's subscription. Every reply is a JSON object; a failed request is shown as a
 * toast.
 */
public class AppDetailPresenter extends BasePresenter<AppDetailContract.View, ActivityEvent> implements AppDetailContract.Presenter {

    /**
     * Apps opened from search are read as a column resource list ("resource"), all others as an
     * app record ("data"); a missing record reaches the view as null.
     */
    @Override
    public void requestData(String cateid, String ename, String from) {
        final boolean search = "search".equals(from);
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, search ? "catedetail" : "appdetail")
                .upForms("appid", cateid).upForms("ename", ename)
                .execute(new Callback() {
                    @Override
                    void onResult(JSONObject obj) {
                        if (search) {
                            getView().showSearchData(JSON.parseArray(obj.getString("resource"), ColumnEntity.class));
                        } else {
                            getView().showData(obj.getObject("data", AppDetailEntity.class));
                        }
                    }
                });
    }

    @Override
    public void requestGetCount(String ename) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "getcount").upForms("ename", ename)
                .execute(new Callback() {
                    @Override
                    void onResult(JSONObject obj) {
                        getView().showGetCount(obj.getString("count"));
                    }
                });
    }

    /**
     * Records one launch; on success the view is handed the ename back to refresh the count.
     */
    @Override
    public void requestSetCount(final String ename) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "setcount").upForms("ename", ename)
                .execute(new Callback() {
                    @Override
                    void onResult(JSONObject obj) {
                        getView().showSetCount(ename);
                    }
                });
    }

    @Override
    public void requestCommentAppNum(String ename) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "commentappnum").upForms("ename", ename)
                .execute(new Callback() {
                    @Override
                    void onResult(JSONObject obj) {
                        getView().showCommentAppNum(obj.toJavaObject(CommentAppNumEntity.class));
                    }
                });
    }

    /**
     * One page of comments: commentid "0" with type 0 asks for the first page, the last shown
     * commentid with type 1 for the next one. selectType filters by rating (0 all, 1 good, 2
     * medium, 3 bad); the reply also carries the good/medium/bad totals.
     */
    @Override
    public void requestAppCommentListNew(String ename, String userid, String commentid, int type, int pagesize, String selectType, String ctype) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "appcommentlistnew").upForms("ename", ename)
                .upForms("userid", userid).upForms("commentid", commentid).upForms("type", String.valueOf(type))
                .upForms("pagesize", String.valueOf(pagesize)).upForms("selecttype", selectType).upForms("ctype", ctype)
                .execute(new Callback() {
                    @Override
                    void onResult(JSONObject obj) {
                        getView().showAppCommentListNew(obj.getString("hp"), obj.getString("zp"), obj.getString("cp"),
                                JSON.parseArray(obj.getString("commentlist"), CommentAppListEntity.class));
                    }
                });
    }

    /**
     * type 0 subscribes, 1 cancels. The button comes back and the spinner goes once the reply is
     * in; a failure reaches the view as type -1.
     */
    @Override
    public void requestMyaddcates(ColumnEntity entity, String ename, String userid, final int type, final int subType, final TextView subView, final ProgressBar progressBar) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "myaddcates").upForms("cateid", entity.getResourceId())
                .upForms("ename", ename).upForms("userid", userid).upForms("type", String.valueOf(type))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        done(type, subType, JSON.parseObject(s).getString("message"));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        done(-1, -1, msg);
                    }

                    private void done(int t, int st, String msg) {
                        subView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        if (getView() != null) {
                            getView().showMyaddcates(t, st, msg);
                        }
                    }
                });
    }

    /**
     * Parses the reply as a JSON object and hands it on while the view is attached.
     */
    private abstract class Callback extends RequestCallBack<String> {

        abstract void onResult(JSONObject obj);

        @Override
        public void onSuccess(String s) {
            if (getView() != null) {
                onResult(JSON.parseObject(s));
            }
        }

        @Override
        public void onFail(int code, String msg) {
            if (getView() != null) {
                getView().toastMessage(msg);
            }
        }
    }
}
