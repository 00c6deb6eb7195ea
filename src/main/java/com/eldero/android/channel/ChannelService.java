/*
 * An ARouter provider contract for channel data. ChannelModel implements it and ChannelPresenter
 * obtains it by route. Results arrive asynchronously through RequestCallBack.
 */
package com.eldero.android.channel;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.channel.bean.FirstEntity;

import com.alibaba.fastjson.JSONObject;

public interface ChannelService extends IProvider {

    /**
     * 获取栏目一级列表数据
     *
     * @param callBack
     */
   void requestFirst(RequestCallBack<FirstEntity> callBack);

    /**
     * 启动页广告生效时间接口
     *
     * @param callBack
     */
    void requestNoticeParameter(RequestCallBack<JSONObject> callBack);
}
