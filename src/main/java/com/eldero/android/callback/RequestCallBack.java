/*
 * Abstract, so each request supplies an anonymous subclass implementing both outcomes.
 */
package com.eldero.android.callback;

/**
 * 网络请求回调：成功时返回结果，失败时返回错误码和错误信息。回调在主线程执行。
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(int code, String msg);
}
