/*
 * Single-method contract implemented by Completable; subscribe attaches a CompletableObserver.
 */
package rx.core;

public interface CompletableSource {
    void subscribe(CompletableObserver observer);
}
