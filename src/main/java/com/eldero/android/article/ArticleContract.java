package com.eldero.android.article;

import com.eldero.android.base.IView;
import com.eldero.android.bean.InfoBean;

/**
 * Contract for the article screen. The View gets article data, comment counts, like, collect and
 * praise state. The Presenter issues the matching requests. Several numeric values, such as
 * counts, are passed as strings, and watch times as long values.
 */
public class ArticleContract {

    public interface View extends IView{

        void showArticle(ArticleEntity entity, String theme);

        void showCommentNum(String num);

        void showCommentMore(String num);

        void showCommentRefresh(String num);

        void refreshParise(String time);

        void showArticleLike(boolean isLike, int likenum);

        void showCollectBtn(boolean isCollection);

        void intentLogin();
    }

    public interface Presenter{

        void requestArticle(InfoBean infoEntity, String isStatisticsUv);

        void requestNum(String totalnum, String infoId, int type);

        void requestMoreComment(String totalnum, String titleId, String hotnum, String pageNUm);

        void requestRefreshComment(String titleId, String infoId, String resourceId);

        void requestParise(String title, String infoId, int type);

        void requestAddScore(InfoBean infoEntity, long watchTime);

        void requestAddLike(InfoBean infoEntity, String state);

        void requestUserIsLike(InfoBean infoEntity);

        void queryIsCollection(String resourceId);

        void collectInfo(InfoBean infoEntity, long watchTime);

        void cancleCollection(String infoId);

        void submitCommnet(String resourceId, String infoId,String column,
                           String commentCardIds,String content, long watchTime);

        void reportAnalytics(String eventId, String deviceId, String targetInfo, String opinionupload, long currentTime);

        String getUserID();

        void submitShareAnalytics(String targetInfo);
    }

}
