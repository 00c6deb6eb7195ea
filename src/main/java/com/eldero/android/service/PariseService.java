package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.bean.PariseNumBean;
import com.eldero.android.callback.RequestCallBack;

/**
 * Both calls take the same site, node and type values. Counts come back as a PariseNumBean.
 */
public interface PariseService extends IProvider {
    /**
     * 点赞接口
     *
     * @param website_id 站点id
     * @param nodeUuid   newid
     */
    void requestParise(String website_id, String nodeUuid, int type, RequestCallBack<String> callback);

    /**
     * 获取点赞数
     *
     * @param website_id 站点id
     * @param nodeUuid   newid
     */
    void requestNums(String website_id, String nodeUuid, int type, RequestCallBack<PariseNumBean> callback);
}
