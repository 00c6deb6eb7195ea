/*
 * Callbacks for a maybe source: a subscription handle, then a success value, an error, or
 * completion without a value.
 */
package rx.core;

import q.b.y.b_2;

public interface MaybeObserver<T> {

    void onSubscribe(b_2 d);

    void onSuccess(T t);

    void onError(Throwable e);

    void onComplete();
}
