/*
 * Lazy initializer for the MeetingManager singleton: each invoke builds a new MeetingManager
 * through its marker constructor.
 */
package com.eldero.android.jmeeting.manager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda implements Function0 {

   public static final InstanceFactory INSTANCE = new InstanceFactory();
   public InstanceFactory() {
      super(0);
   }

   @Override
   public MeetingManager invoke() {
      return new MeetingManager(null);
   }
}
