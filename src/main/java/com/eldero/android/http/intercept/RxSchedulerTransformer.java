package com.eldero.android.http.intercept;

import rx.core.l_2;
import rx.core.q_2;
import rx.core.r_2;

/**
 * Applies the shared subscribe and observe schedulers to a stream.
 */
public final class RxSchedulerTransformer implements r_2 {
    public static final RxSchedulerTransformer INSTANCE = new RxSchedulerTransformer();

    /**
     * subscribeOn sets where the upstream runs wherever it is placed. observeOn applies only
     * downstream of this call.
     */
    @Override
    public final q_2 a(l_2 upstream) {
        return upstream.subscribeOn(q.b.e0.a.c).observeOn(q.b.x.b.a.a());
    }
}
