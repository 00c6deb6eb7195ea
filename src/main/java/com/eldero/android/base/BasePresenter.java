package com.eldero.android.base;

import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Presenter holding its view V and the lifecycle provider of that view, whose events are E
 * (ActivityEvent or FragmentEvent).
 */
public class BasePresenter<V extends IView, E> {

    private V view;
    private LifecycleProvider<E> lifecycle;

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
