/*
 * Thread factory that makes daemon threads named CommonPool-worker- plus the next value of the
 * shared counter, starting one above its current value.
 */
package u.a;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class b_2 implements ThreadFactory {
   public final AtomicInteger a;

   @Override
   public final Thread newThread(Runnable runable) {
      Thread thread = new Thread(runable, "CommonPool-worker-" + this.a.incrementAndGet());
      thread.setDaemon(true);
      return thread;
   }

   public b_2(AtomicInteger a) {
      this.a = a;
   }
}
