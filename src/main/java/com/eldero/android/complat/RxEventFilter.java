package com.eldero.android.complat;

import io.reactivex.functions.Predicate;

/**
 * Accepts only events whose code and uri match the given ones.
 */
public final class RxEventFilter implements Predicate<Object> {
    public final int code;
    public final String uri;

    public RxEventFilter(int code, String uri) {
        this.code = code;
        this.uri = uri;
    }

    /**
     * Every item in the stream must be an RxEventMsg, or the cast throws.
     */
    @Override
    public final boolean test(Object o) {
        RxEventMsg msg = (RxEventMsg) o;
        // Both the code and the uri must match.
        return msg.code == code && msg.uri.equals(uri);
    }
}
