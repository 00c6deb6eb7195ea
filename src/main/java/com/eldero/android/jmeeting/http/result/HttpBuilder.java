/*
 * Holds the success and error callbacks for an HTTP result. Both default to no-op singletons, so
 * callers can invoke getOnSuccess() and getOnError() without null checks. The setters replace a
 * callback and throw if given null.
 */
package com.eldero.android.jmeeting.http.result;

import androidx.annotation.Keep;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Keep
public class HttpBuilder<T> {

    private Function1<? super T, Unit> onSuccess = SuccessIgnorer.INSTANCE ;
    private Function1<? super Throwable, Unit> onError = ErrorIgnorer.INSTANCE ;
    public HttpBuilder() {
    }

    public final Function1<T, Unit> getOnSuccess() {
        // Unchecked cast back to T, since the stored function accepts any supertype of T.
        return (Function1<T, Unit>) onSuccess;
    }

    public final void setOnSuccess(Function1<? super T, Unit> builderAction) {
       Intrinsics.checkNotNullParameter(builderAction, "<set-?>");
      this.onSuccess = builderAction;
    }

    public final Function1<Throwable, Unit> getOnError() {
        return (Function1<Throwable, Unit>) onError;
    }

    public final void setOnError(Function1<? super Throwable, Unit> builderAction) {
        Intrinsics.checkNotNullParameter(builderAction, "<set-?>");
        this.onError = builderAction;
    }
}
