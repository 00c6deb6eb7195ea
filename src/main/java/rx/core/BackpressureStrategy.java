/*
 * Enumerates five backpressure strategy names; no behavior is attached to the constants here.
 */
package rx.core;

public enum BackpressureStrategy {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST;

    BackpressureStrategy() {
    }
}
