/*
 * A Builder collects the count, period, unit and callbacks. The built timer keeps at most one
 * subscription. Calling start again disposes any running countdown and restarts from the full
 * count. stop cancels without calling onComplete.
 */
package com.eldero.android.product.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 倒计时：start 后每个 period 在主线程发出剩余次数（take、take-1 … 1），结束后执行 onComplete
 */
public class Rx2Timer {
    private final Builder builder;
    private Disposable disposable;

    private Rx2Timer(Builder builder) {
        // The timer keeps the Builder itself, not a copy, so setters called after build take
        // effect at the next start.
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void start() {
        stop();
        // Copied into a local so the lambda captures a fixed count.
        long take = builder.take;
        // interval fires at once because its delay is 0, then once per period. For example, take 3
        // with one second emits 3 at 0s, 2 at 1s and 1 at 2s, then completes. take 0 completes
        // with no emission. onEmit and onComplete must both be set, because subscribe rejects null
        // callbacks.
        disposable = Observable.interval(0, builder.period, builder.unit).take(take)
                .map(i -> take - i)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(builder.onEmit, Throwable::printStackTrace, builder.onComplete);
    }

    public void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public static class Builder {
        private long take;
        private long period = 1;
        private TimeUnit unit = TimeUnit.SECONDS;
        private Consumer<? super Long> onEmit;
        private Action onComplete;

        public Builder take(long take) {
            this.take = take;
            return this;
        }

        public Builder period(long period) {
            this.period = period;
            return this;
        }

        public Builder unit(TimeUnit unit) {
            this.unit = unit;
            return this;
        }

        public Builder onEmit(Consumer<? super Long> onEmit) {
            this.onEmit = onEmit;
            return this;
        }

        public Builder onComplete(Action onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }
}
