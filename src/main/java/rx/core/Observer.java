/*
 * Callbacks for a stream source: a subscription handle, values delivered through onNext, then an
 * error or completion.
 */
package rx.core;

import q.b.y.b_2;

public interface Observer<T> {

    void onSubscribe(b_2 d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
