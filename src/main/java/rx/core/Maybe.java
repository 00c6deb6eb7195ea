/*
 * Base class for maybe sources, where b rejects a null observer and then runs subscribeActual. A
 * NullPointerException passes through unchanged. Any other throwable is handed to a.Q1 and
 * rethrown as the cause of a new NullPointerException with the message subscribeActual failed.
 */
package rx.core;

import java.util.Objects;

import j.e0.a.a;
import rx.core.j_2;

public abstract class Maybe<T> implements j_2<T> {

    public abstract void subscribeActual(MaybeObserver<? super T> observer);

    @Override
    public final void b(MaybeObserver<? super T> observer) {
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
}
