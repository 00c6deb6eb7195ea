/*
 * Publishes RxEventMsg events on one shared subject and hands each subscriber a stream filtered by
 * event name.
 */
package com.eldero.android.complat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：按事件名发送和订阅 RxEventMsg
 */
public class RxBus {

    private static final int CODE = 0;
    private static final RxBus INSTANCE = new RxBus();
    /**
     * A PublishSubject delivers only events posted after subscription; toSerialized lets post be
     * called from several threads.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstace() {
        return INSTANCE;
    }

    public void post(String uri, Object object) {
        // Every message carries CODE, the same code the filter in toObservable is built with.
        bus.onNext(new RxEventMsg(CODE, uri, object));
    }

    public Observable<RxEventMsg> toObservable(String uri) {
        return bus.filter(new RxEventFilter(CODE, uri)).cast(RxEventMsg.class);
    }
}
