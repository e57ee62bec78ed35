package app.ble.gatt;

import i.b0.c.a;
import i.b0.d.m_2;
import i.v;

import java.util.concurrent.Semaphore;

public final class PermitBoundTask extends m_2 implements a {
   public final a callback;
   public final int permits;
   public final Semaphore semaphore;
   public final MobileKeysConnectionManager target;

   public PermitBoundTask(MobileKeysConnectionManager target, Semaphore semaphore, int permits, a callback) {
      super(0);
      this.target = target;
      this.semaphore = semaphore;
      this.permits = permits;
      this.callback = callback;
   }

   @Override
   public Object invoke() {
      this.acquireAndRun();
      return v.a;
   }

   public final void acquireAndRun() {
      try {
         this.semaphore.acquire(this.permits);
         MobileKeysConnectionManager.getHandler(this.target).post(new ReceiverPropertyRef5Task(this));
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
