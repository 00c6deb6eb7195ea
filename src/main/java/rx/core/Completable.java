/*
 * Base class for completable sources, where subscribe checks the observer for null and then
 * delegates to subscribeActual. A NullPointerException from it is rethrown unchanged. Any other
 * throwable is passed to a.Q1 and a.q1 and then becomes the cause of a new NullPointerException,
 * because subscribe declares no checked exceptions.
 */
package rx.core;

import java.util.Objects;

import j.e0.a.a;

public abstract class Completable implements CompletableSource {
    public abstract void subscribeActual(CompletableObserver observer);

    @Override
    public final void subscribe(CompletableObserver observer) {
        Objects.requireNonNull(observer, "observer is null");

        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            a.Q1(ex);
            a.q1(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(ex);
            throw npe;
        }
    }
}
