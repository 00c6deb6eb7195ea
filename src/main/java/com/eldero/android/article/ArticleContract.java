/*
 * Declares the view and presenter interfaces that divide the article screen. The presenter takes
 * requests about content, comments, likes, collection, score and analytics. It answers by calling
 * View methods such as showArticle, showCommentNum or showCollectBtn.
 */
package com.eldero.android.article;

import com.eldero.android.base.IView;
import com.eldero.android.bean.InfoBean;

public class ArticleContract {

    public interface View extends IView{

        void showArticle(ArticleEntity articleEntity, String content);

        void showCommentNum(String num);

        /**
         * Comment lists reach the view as raw JSON strings, so the view parses them itself.
         */
        void showCommentMore(String json);

        void showCommentRefresh(String json);

        void refreshParise(String comment_id);

        void showArticleLike(boolean isLike, int likenum);

        void showCollectBtn(boolean isCollection);

        void intentLogin();
    }

    public interface Presenter{

        void requestArticle(InfoBean infoEntity, String isStatisticsUv);

        void requestNum(String resourceId, String dataID, int type);

        void requestMoreComment(String dataID, String dataUrl, String commentID, String userID);

        void requestRefreshComment(String dataID, String dataUrl, String userID);

        void requestParise(String dataID, String resourceId, int type);

        void requestAddScore(InfoBean infoEntity, long watchTime);

        void requestAddLike(InfoBean infoEntity, String state);

        void requestUserIsLike(InfoBean infoEntity);

        void queryIsCollection(String infoId);

        void collectInfo(InfoBean infoEntity, long watchTime);

        void cancleCollection(String infoId);

        void submitCommnet(String dataId, String dataUrl,String content,
                           String atUserName,String userId, long commentTime);

        void reportAnalytics(String appid, String channelid, String type, String plantform, long startTime);

        /**
         * getUserID is the only presenter method that returns a value; every other request is void
         * and reports back through the View.
         */
        String getUserID();

        void submitShareAnalytics(String infoId);
    }

}
