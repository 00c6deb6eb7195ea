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
     * @param isStatisticsUv 是否计入访问统计（UV）
     * @param call   返回成功为JSONObject
     */
    void requestArticle(InfoBean entity, String isStatisticsUv, RequestCallBack<JSONObject> call);

    /**
     * 查询用户是否为赞状态
     *
     * @param call 返回成功是否为赞 0:否 1:是
     */
    void searchUserIsLike(String colId, String infoId, String userID, RequestCallBack<JSONObject> call);

    /**
     * 添加赞状态
     */
    void addInfoLike(String colId, String infoId, String userID, String state, RequestCallBack<Boolean> call);

    /**
     * watchTime and curTime are the start and end of reading, in milliseconds since the epoch,
     * as sent by the presenter.
     */
    void requestAddScore(String loginId, String mobile, String loginName, String textId, long watchTime, long curTime, RequestCallBack<String> call);

    /**
     * 存储分享次数
     *
     * @param infoid 资讯 id
     */
    void addSharaAna(String infoid);

}
