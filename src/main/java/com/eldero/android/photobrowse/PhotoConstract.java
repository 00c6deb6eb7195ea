package com.eldero.android.photobrowse;

import com.eldero.android.base.IView;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.PhotoEntity;

import java.util.ArrayList;

/**
 * @功能描述：图片浏览
 */

public class PhotoConstract {

    /**
     * Callbacks the presenter uses to update the browser. showPhoto may receive a null entity with
     * a plain URL list, as in the picBundle mode.
     */
    public interface View extends IView {
        /**
         * 跳转登录界面
         */
        void intentLogin();

        /**
         * 设置评论数量
         *
         * @param nums
         */
        void showCommentNum(String nums);

        /**
         * 设置收藏图标
         *
         * @param isCollection
         */
        void showCollectBtn(boolean isCollection);

        /**
         * 显示图组
         * @param writingUrl
         */
        void showPhoto(PhotoEntity photoEntity, ArrayList<String> writingUrl);

    }

    /**
     * Requests made by PhotoBrowseActivity. requestNum, requestArticle and queryIsCollection run
     * in the picInfoBundle mode. downPic and savaSharePic run on the download and share clicks.
     */
    public interface Presenter {

        /**
         * 获取评论数量
         * @param titleid
         * @param resourceId
         * @param num
         */
        void requestNum(String titleid,String resourceId,int num);

        /**
         * 获取图组
         */
        void requestArticle(String resourceid, String titleId);

        /**
         * 保存分享图
         *
         * @param titleId 图片id
         * @param picUrl  分享图地址
         */
        void savaSharePic(String titleId, String picUrl);

        /**
         * 查询是否已收藏
         * @param titleId
         */
        void queryIsCollection(String titleId);

        /**
         * 取消收藏
         * @param titleId
         */
        void cancleCollection(String titleId);

        /**
         * 增加收藏数据
         */
        void collectInfo(InfoBean infoEntity);

        /**
         * 下载当前图片
         *
         * @param downUrl 下载图片地址
         */
        void downPic(String downUrl);

    }
}
