/*
 * Pairs the view and presenter interfaces of the channel screen. The presenter asks for the
 * channel list, the notice parameters and a token refresh. Results come back through the view's
 * list, notice and version-update callbacks.
 */
package com.eldero.android.channel;

import com.eldero.android.base.IView;
import com.eldero.android.channel.bean.ChannelBean;

import java.util.List;

public class ChannelContract {

    public interface View extends IView{

        /**
         * 显示栏目
         */
        void showChannelsList(List<ChannelBean> channelEntities, boolean isFirst);

        /**
         * 显示启动页广告生效时间和强制升级内容
         */
        void showNoticeParameter(String txtitle, String txcontent, String txtype);

        /**
         * 请求强制升级
         */
        void requestVersionUpdate();
    }


    public interface Presenter{

        /**
         * 获取栏目列表
         */
        void getChannelsList();

        /**
         * 获取启动页广告生效时间和强制升级内容
         */
        void noticeParameter();

        /**
         * 刷新jis的token
         */
        void refreshJisToken();

    }
}
