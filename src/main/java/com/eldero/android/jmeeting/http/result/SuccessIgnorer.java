/*
 * Singleton no-op success handler and HttpBuilder's default onSuccess: it returns Unit for any
 * non-null value and throws on null.
 */
package com.eldero.android.jmeeting.http.result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessIgnorer extends Lambda implements Function1 {

   public static final SuccessIgnorer INSTANCE = new SuccessIgnorer();
   public SuccessIgnorer() {
      super(1);
   }

   @Override
   public Object invoke(Object it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return Unit.INSTANCE;
   }
}
