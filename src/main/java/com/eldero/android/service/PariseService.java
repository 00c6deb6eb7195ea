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
     * @param id         条目id
     * @param resourceid 资源id
     */
    void requestParise(String id, String resourceid, int type, RequestCallBack<String> callback);

    /**
     * 获取点赞数
     *
     * @param id         条目id
     * @param resourceid 资源id
     */
    void requestNums(String id, String resourceid, int type, RequestCallBack<PariseNumBean> callback);
}
