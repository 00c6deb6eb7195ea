/*
 * Rx Consumer that asks the CollectAppActivity's presenter to reload the collect list for the
 * activity's userid on each event it receives.
 */
package app.collect.listener;

import com.eldero.android.collect.activity.CollectAppActivity;
import com.eldero.android.complat.RxEventMsg;

import io.reactivex.functions.Consumer;

/**
 * 栏目收藏刷新回调实现
 */
public final class CollectRefreshCallback implements Consumer {
    /**
     * 当前Activity对象
     */
    public final CollectAppActivity activity;

    /**
     * 构造初始化
     *
     * @param activity 当前Activity对象
     */
    public CollectRefreshCallback(CollectAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The cast requires each event to be an RxEventMsg; any other type throws
        // ClassCastException before the reload.
        RxEventMsg msg = (RxEventMsg) o;
        activity.presenter.getCollectList(activity.userid);
    }
}
