/*
 * Keeps one view reference between attachView and detachView; the cast is unchecked, so a wrong
 * type fails only where view is used as V.
 */
package com.eldero.android.complat.base;

/**
 * BaseNewActivity 的 presenter：持有页面 V，页面销毁后为 null
 */
public class BaseNewPresenter<V> {

    protected V view;

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        this.view = (V) view;
    }

    public void detachView() {
        view = null;
    }
}
