/*
 * Rx Consumer that receives a list, named permissions here, and routes to /main/MainActivity
 * through ARouter when the list holds at least one element. A null or empty list causes no
 * navigation.
 */
package app.update.listener;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 跳转Main页面回调
 */
public final class MainRouteCallback implements Consumer {
    /**
     * 实例对象
     */
    public static final MainRouteCallback INSTANCE = new MainRouteCallback();
    @Override
    public void accept(Object o) {
        List permissions = (List) o;
        // 列表非空时跳转主页
        if (permissions != null && permissions.size() > 0) {
            ARouter.getInstance().build("/main/MainActivity").navigation();
        }
    }
}
