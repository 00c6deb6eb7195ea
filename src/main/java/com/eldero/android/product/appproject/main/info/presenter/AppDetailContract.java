/*
 * Groups the view and presenter interfaces for the detail screen; each Presenter request has a
 * View callback that receives its result, for example requestData with showData or showSearchData
 * and requestGetCount with showGetCount. View extends IView and so also inherits its members.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.base.IView;
import com.eldero.android.product.appproject.main.info.moudle.AppDetailEntity;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppListEntity;
import com.eldero.android.product.appproject.main.info.moudle.CommentAppNumEntity;
import com.eldero.android.product.appproject.search.model.ColumnEntity;

import java.util.List;

/**
 * Light-app detail: the app record, its user count, rating summary, comments and subscription.
 */
public class AppDetailContract {

    public interface View extends IView {

        void showData(AppDetailEntity entity);

        void showSearchData(List<ColumnEntity> list);

        void showGetCount(String count);

        void showSetCount(String ename);

        void showCommentAppNum(CommentAppNumEntity entity);

        void showAppCommentListNew(String hp, String zp, String cp, List<CommentAppListEntity> list);

        /**
         * type and subType echo the values sent with requestMyaddcates; AppDetailPresenter passes
         * -1 for both when the request fails.
         */
        void showMyaddcates(int type, int subType, String msg);
    }

    public interface Presenter {

        void requestData(String cateid, String ename, String from);

        void requestGetCount(String ename);

        void requestSetCount(String ename);

        void requestCommentAppNum(String ename);

        void requestAppCommentListNew(String ename, String userid, String commentid, int type, int pagesize, String selectType, String ctype);

        /**
         * The subscribe button and its progress bar are passed in so the presenter itself restores
         * them when the reply arrives, whether or not a view is still attached.
         */
        void requestMyaddcates(ColumnEntity entity, String ename, String userid, int type, int subType, TextView subView, ProgressBar progressBar);
    }
}
