/*
 * Base class for single sources, with the same guard as Maybe: b rejects a null observer and runs
 * subscribeActual. It rethrows NullPointerException as is. Other throwables are passed to a.Q1 and
 * then wrapped as the cause of a new NullPointerException.
 */
package rx.core;

import java.util.Objects;

import j.e0.a.a;
import q.b.b0.d.g_2;
import rx.core.w_2;

public abstract class Single<T> implements w_2<T> {
    public abstract void subscribeActual(SingleObserver<? super T> observer);

    @Override
    public final void b(SingleObserver<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");

        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            a.Q1(ex);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

    /**
     * Subscribes a new g_2 observer through b and returns the result of its b() method, cast to T
     * without a type check.
     */
    public final T blockingFirst() {
        g_2<T> observer = new g_2<>();
        b(observer);
        return (T) observer.b();
    }

}
