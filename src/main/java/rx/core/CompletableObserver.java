/*
 * Callbacks that a completable source drives: a subscription handle, then completion or an error.
 */
package rx.core;

import q.b.y.b_2;

public interface CompletableObserver {
    void onSubscribe(b_2 d);

    void onComplete();

    void onError(Throwable e);
}
