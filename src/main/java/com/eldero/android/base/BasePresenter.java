package com.eldero.android.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Presenter holding its view V and the lifecycle provider of that view, whose events are E
 * (ActivityEvent or FragmentEvent).
 */
public class BasePresenter<V extends IView, E> {

    private V view;
    private LifecycleProvider<E> lifecycle;

    /**
     * 注入子类用 @Autowired 声明的服务
     */
    public BasePresenter() {
        ARouter.getInstance().inject(this);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void attachLifecycle(LifecycleProvider<E> lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void detachView() {
        view = null;
        lifecycle = null;
    }

    public V getView() {
        return view;
    }

    public LifecycleProvider<E> getLifecycle() {
        return lifecycle;
    }
}
