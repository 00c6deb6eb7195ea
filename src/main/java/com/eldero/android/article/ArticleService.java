package com.eldero.android.article;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * model层接口
 */
public interface ArticleService extends IProvider {

    /**
     * 获取文章详情页数据
     *
     * @param entity 条目信息
     * @param siteID 站点ID
     * @param call   返回成功为JSONObject
     */
    void requestArticle(InfoBean entity, String siteID, RequestCallBack<JSONObject> call);

    /**
     * 查询用户是否为赞状态
     *
     * @param call 返回成功是否为赞 0:否 1:是
     */
    void searchUserIsLike(String appID, String dataID, String siteID, RequestCallBack<JSONObject> call);

    /**
     * 添加赞状态
     */
    void addInfoLike(String appID, String dataID, String siteID, String dotype, RequestCallBack<Boolean> call);

    /**
     * readingTime and dayTime are the start and end of reading, in milliseconds since the epoch,
     * as sent by the presenter.
     */
    void requestAddScore(String applyid, String tel, String userSpace, String dataID, long readingTime, long dayTime, RequestCallBack<String> call);

    /**
     * 存储分享次数
     *
     * @param type 分享方式
     */
    void addSharaAna(String type);

}
