package app.ble.gatt;

// Times a central session out: the observer is told once the delay passes, unless the timer is cancelled first.
public final class SessionScheduler {
    private final KeyParams executor;
    private Runnable pending;

    public SessionScheduler(KeyParams executor) {
        this.executor = executor;
    }

    public void schedule(ScanObserver observer, TimeoutEvent event, long delayMillis) {
        cancel();
        long start = System.currentTimeMillis();
        pending = () -> observer.onScanTimeout(event, System.currentTimeMillis() - start);
        executor.postDelayed(pending, delayMillis);
    }

    public void cancel() {
        if (pending != null) {
            executor.cancel(pending);
            pending = null;
        }
    }
}
