/*
 * A provider contract, reached through ARouter, for building the Weex page fragment of a channel
 * and its URL.
 */
package com.eldero.android.channel;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.channel.bean.ChannelBean;

public interface FactoryService extends IProvider {

    /**
     * 返回栏目对应的weex页面fragment
     */
    Fragment getFromIndexFrame(ChannelBean bean);

    /**
     * 拼接weex页面的url
     */
    String getWeexUrl(ChannelBean bean);

}
