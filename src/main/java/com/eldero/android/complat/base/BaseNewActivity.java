/*
 * Base screen that sets the layout, binds views and attaches an optional presenter in onCreate,
 * then calls the subclass hooks initView and initData in that order; onDestroy detaches the
 * presenter before unbinding.
 */
package com.eldero.android.complat.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 带 presenter 的页面基类：设布局、ButterKnife 绑定控件、建 presenter 并交给它本页，再依次 initView、initData
 */
public abstract class BaseNewActivity<P extends BaseNewPresenter> extends AppCompatActivity {

    protected P presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; initView runs after binding and after attachView, so bound fields and the presenter
        // are ready there.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void createPresenter();
}
