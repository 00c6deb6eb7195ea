/*
 * Posts an infopraise request with the title id, resource id and type. On success it sends the
 * reply's commentnum to the Handler, wrapped in a PraiseResult.
 */
package com.eldero.android.product.base.praise;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.http.HttpUtils;

/**
 * 旧版文章页打开时记一次阅读（点赞）并取回评论数：向网关 jmportal 的 infopraise 发信息号、栏目号与类型，
 * 评论数以 PraiseResult 放在消息 MSG_PRAISE_COUNT 里交给页面；失败时不发消息
 */
public class PraiseService {

    /**
     * The four constants are aliases of one value, so a handler can switch on any of them.
     */
    public static final int MSG_PRAISE_COUNT = 131;
    public static final int PRAISE_RESULT = MSG_PRAISE_COUNT;
    public static final int COMMENT_NUM_MSG = MSG_PRAISE_COUNT;
    public static final int MSG_COMMENT_NUM = MSG_PRAISE_COUNT;

    private final Handler handler;

    public PraiseService(Context context, Handler handler) {
        this.handler = handler;
    }

    public void praise(String titleId, String resourceId, int type) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "infopraise").upForms("titleid", titleId)
                .upForms("resourceid", resourceId).upForms("type", String.valueOf(type))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // obj is a PraiseResult. A reply without commentnum gives a result holding
                        // null.
                        handler.obtainMessage(MSG_PRAISE_COUNT, new PraiseResult(JSON.parseObject(data).getString("commentnum"))).sendToTarget();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }

    /**
     * Only an alias: it sends the same infopraise request, so asking for the count also records a
     * praise.
     */
    public void requestCommentNum(String titleId, String resourceId, int type) {
        praise(titleId, resourceId, type);
    }
}
