/*
 * Singleton no-op error handler and HttpBuilder's default onError: invoke accepts a Throwable and
 * does nothing with it.
 */
package com.eldero.android.jmeeting.http.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnorer extends Lambda implements Function1 {

   public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();
   public ErrorIgnorer() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // The generic entry casts to Throwable, so a non-Throwable argument fails with a
      // ClassCastException.
      this.invoke((Throwable) value);
      return Unit.INSTANCE;
   }

   public final void invoke(Throwable it) {
      Intrinsics.checkNotNullParameter(it, "it");
   }
}
