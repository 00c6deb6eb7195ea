/*
 * Ignores the Disposable and onComplete; onFail always gets the fixed BaseConfig.MSG_REQUEST_ERROR
 * text, never the throwable's own message.
 */
package com.eldero.android.http.observer;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 把请求结果转给 RequestCallBack：成功回调 onSuccess，HTTP 错误回调状态码，其余错误回调 -1
 */
public class CallbackObserver<T> implements Observer<T> {

    private final RequestCallBack<T> callBack;

    public CallbackObserver(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        callBack.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Example: a 404 response arrives as HttpException and gives onFail(404, ...); a timeout
        // or lost network is not one, so the code is -1.
        callBack.onFail(e instanceof HttpException ? ((HttpException) e).code() : -1, BaseConfig.MSG_REQUEST_ERROR);
    }

    @Override
    public void onComplete() {
    }
}
