/*
 * Base for dialog fragments built on a ViewBinding and a presenter. onCreateView removes the
 * dialog title and returns the binding's root, falling back to the superclass view when getBinding
 * returns null. onViewCreated then lets the subclass set its presenter, attaches it as view and
 * lifecycle owner, and runs initView followed by initData. Unlike BaseFragment, it does not call
 * ARouter inject.
 */
package com.eldero.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.jetbrains.annotations.NotNull;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import java.util.Objects;

public abstract class BaseDialogFragment<P extends BasePresenter, B extends ViewBinding> extends RxDialogFragment implements IView {

    public P presenter; //presenter

    public B binding;    //视图ViewBinding

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before content is added, which is why it comes
        // first. requireNonNull throws if getDialog is null, as it is when the fragment is not
        // shown as a dialog.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        if(inflater == null){
            return null;
        }
        binding = getBinding(inflater, container);
        if(binding != null){
            return binding.getRoot(); //设置视图
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPresenter();                                  //初始化presenter
        if(presenter != null){
            presenter.attachView(this);             //IView视图接口
            presenter.attachLifecycle(this);        //Presenter与View声明周期绑定
        }
        initView();                              //View初始化
        initData();                              //数据初始化
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared while the presenter lives on until onDestroy, so presenter
        // callbacks in between must not touch binding.
        binding = null;
    }

    public abstract B getBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initData();

    public abstract void initView();

}
