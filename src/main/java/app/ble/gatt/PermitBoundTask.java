/*
 * Wraps a blocking step as a Kotlin no-argument function. Invoking it waits for the given number
 * of permits from the semaphore and only then posts a PermitCallbackTask, built from this
 * instance, to the target manager's executor. The posted task receives this instance, whose fields
 * are all public.
 */
package app.ble.gatt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.concurrent.Semaphore;

public final class PermitBoundTask extends Lambda implements Function0 {
   public final Function0 callback;
   public final int permits;
   public final Semaphore semaphore;
   public final MobileKeysConnectionManager target;

   public PermitBoundTask(MobileKeysConnectionManager target, Semaphore semaphore, int permits, Function0 callback) {
      // Arity zero matches Function0, which takes no arguments.
      super(0);
      this.target = target;
      this.semaphore = semaphore;
      this.permits = permits;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      this.acquireAndRun();
      return Unit.INSTANCE;
   }

   public final void acquireAndRun() {
      try {
         // This blocks the calling thread until that many permits are free. A negative count
         // throws IllegalArgumentException. No permits are released in this class.
         this.semaphore.acquire(this.permits);
         // The post happens only after the acquire succeeds, so an interrupted or failed wait
         // posts nothing.
         MobileKeysConnectionManager.getExecutor(this.target).post(new PermitCallbackTask(this));
      } catch (Throwable thrown) {
         // Propagate the original exception (including an interruption) without wrapping it
         throw rethrow(thrown);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
