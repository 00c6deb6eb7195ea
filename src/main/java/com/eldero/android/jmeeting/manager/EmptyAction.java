/*
 * Singleton Function0 that does nothing and returns Unit, passed to MeetingConfigRequest where an
 * action is required.
 */
package com.eldero.android.jmeeting.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {

   public static final EmptyAction INSTANCE = new EmptyAction();
   public EmptyAction() {
      super(0);
   }

   @Override
   public Unit invoke() {
      return Unit.INSTANCE;
   }
}
