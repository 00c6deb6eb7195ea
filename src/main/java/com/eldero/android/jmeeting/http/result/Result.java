/*
 * Wraps an outcome as either a SuccessResult holding data or an ErrorResult holding a Throwable,
 * with callbacks that run only for the matching case. onSuccess returns the same object so it can
 * be chained before onError, which returns nothing. For example, result.onSuccess(a).onError(b)
 * runs only a on a SuccessResult and only b on an ErrorResult. Both subclasses compare, hash and
 * print by their single payload.
 */
package com.eldero.android.jmeeting.http.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {

    public static final class ErrorResult<T> extends Result<T> {
        public final Throwable throwable;

        public ErrorResult(Throwable throwable) {
            super(null);
            // A null throwable is rejected by Kotlin's null check, so hashCode can dereference it
            // without checking.
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ErrorResult)) {
                return false;
            }
            ErrorResult errorResult = (ErrorResult) obj;
            // Equality follows only the wrapped throwable's own equals.
            return Intrinsics.areEqual(this.throwable, errorResult.throwable);
        }

        public int hashCode() {
            return this.throwable.hashCode();
        }

        public String toString() {
            return new StringBuilder("Error(throwable=").append(this.throwable).append(')').toString();
        }
    }

    public static final class SuccessResult<T> extends Result<T> {
        public final T data;

        public SuccessResult(T data) {
            super(null);
            // Null data is rejected here, which lets hashCode call data.hashCode() directly.
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SuccessResult)) {
                return false;
            }
            SuccessResult successResult = (SuccessResult) obj;
            // Generic types are erased, so equality depends only on the data values.
            return Intrinsics.areEqual(this.data, successResult.data);
        }

        public int hashCode() {
            return this.data.hashCode();
        }

        public String toString() {
            return new StringBuilder("Success(data=").append(this.data).append(')').toString();
        }
    }

    public Result() {
    }

    public final void onError(Function1<? super Throwable, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (this instanceof ErrorResult) {
            block.invoke(((ErrorResult) this).throwable);
        }
    }

    public final Result<T> onSuccess(Function1<? super T, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (this instanceof SuccessResult) {
            block.invoke((T) ((SuccessResult) this).data);
        }
        return this;
    }

    /**
     * Subclasses reach this do-nothing overload by calling super(null).
     */
    public Result(DefaultConstructorMarker marker) {
    }
}
