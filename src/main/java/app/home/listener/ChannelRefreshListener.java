/*
 * Turns a JmStatusView refresh request on the HomeCenterFragment into a reload of the channel list
 * through the fragment's presenter.
 */
package app.home.listener;

import com.eldero.android.channel.HomeCenterFragment;
import com.eldero.android.widget.JmStatusView;

/**
 * 刷新监听实现
 */
public final class ChannelRefreshListener implements JmStatusView.OnRefreshListener {
    /**
     * 当前Fragment
     */
    public final HomeCenterFragment fragment;

    /**
     * 构造初始化
     *
     * @param fragment Fragment对象
     */
    public ChannelRefreshListener(HomeCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // presenter is read on each refresh, so it must be set before the status view can fire.
        fragment.presenter.getChannelsList();
    }
}
