/*
 * Base for fragments that pair a ViewBinding with a presenter. onCreateView inflates the binding,
 * deferring to the superclass when getBinding returns null. onViewCreated injects routed fields,
 * sets up and attaches the presenter, then calls initView with the created view and initData. The
 * binding is dropped in onDestroyView while the presenter lives until onDestroy, so code running
 * between them must not use binding.
 */
package com.eldero.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseFragment<P extends BasePresenter, B extends ViewBinding> extends RxFragment  implements IView {

    public P presenter;
    public B binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if(inflater==null){
            return null;
        }
        binding = getBinding(inflater, container);
        if(binding != null){
            return binding.getRoot();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection comes before setPresenter and initView, so the subclass's @Autowired fields
        // are filled when those run.
        ARouter.getInstance().inject(this);
        setPresenter();
        if(presenter!=null){
            presenter.attachView(this);
            presenter.attachLifecycle(this);
        }
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.detachView();
        }
    }

    public abstract B getBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initData();

    public abstract void initView(View view);

}
