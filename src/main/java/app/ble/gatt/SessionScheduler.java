package app.ble.gatt;

import java.util.function.ObjLongConsumer;

// Times a reader session out: the listener is told what timed out and after how long once the delay passes, unless
// the timer is cancelled first.
public final class SessionScheduler {
    private final HandlerThreadExecutor executor;
    private Runnable pending;

    public SessionScheduler(HandlerThreadExecutor executor) {
        this.executor = executor;
    }

    public void schedule(ObjLongConsumer<TimeoutEvent> listener, TimeoutEvent event, long delayMillis) {
        cancel();
        long start = System.currentTimeMillis();
        pending = () -> listener.accept(event, System.currentTimeMillis() - start);
        executor.postDelayed(pending, delayMillis);
    }

    public void cancel() {
        if (pending != null) {
            executor.cancel(pending);
            pending = null;
        }
    }
}
