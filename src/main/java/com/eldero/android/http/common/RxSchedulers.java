package com.eldero.android.http.common;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在 IO 线程请求，在主线程接收结果
 */
public class RxSchedulers {

    /**
     * Use with compose(); each call returns a new transformer that subscribes on the IO pool and
     * delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
