package com.eldero.android.base;

/**
 * View side of the MVP pair; BaseActivity, BaseFragment and BaseDialogFragment implement it.
 */
public interface IView {

    void setPresenter();                 //初始化presenter

    void showEmptyView();

    void showErrorView();

    void toastMessage(String message);
}
