/*
 * Declares both sides of the comment screen. View holds the callbacks the presenter uses to
 * deliver refresh, load-more, praise and post results. Presenter holds the requests the activity
 * issues, keyed by title id, resource id, comment id and type strings.
 */
package com.eldero.android.comment;

import com.eldero.android.base.IView;
import com.eldero.android.bean.CommentBean;

import java.util.List;

public class CommentContract {

    public interface View extends IView {

        void refreshComment(String message, boolean isrefresh);

        void refreshParise(int position);

        void showMoreList(List<CommentBean> list);

        void showMoreNoData();

        void showRefreshList(List<CommentBean> list);

        void showRefreshNoData();
    }

    public interface Presenter {

        void reportAnalytics(String titleid, String resourceid, String commentid, String ctype);

        void requestMoreList(String titleid, String resourceid, String commentid, String ctype);

        /**
         * Unlike the other methods, ctype here is an int; the activity passes 0.
         */
        void requestParise(String commentid, String resourceid, int position, int ctype);

        void requestRefreshList(String titleid, String resourceid, String ctype);

        void submitCommnet(String titleid, String resourceid, String conment, String name, String ctype);

    }
}
