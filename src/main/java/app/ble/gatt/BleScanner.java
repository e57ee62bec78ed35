package app.ble.gatt;

// While the scan runs, drops the readers that have not been seen for a while, every interval, on the SDK's thread.
public final class BleScanner<T> {
    private final HandlerThreadExecutor executor;
    private final ResultStore<T> store;
    private final long interval;
    private final Runnable cleanup = new Runnable() {
        @Override
        public void run() {
            store.removeStale(android.os.SystemClock.elapsedRealtime());
            executor.postDelayed(this, interval);
        }
    };

    public BleScanner(HandlerThreadExecutor executor, ResultStore<T> store, long interval) {
        this.executor = executor;
        this.store = store;
        this.interval = interval;
    }

    public void start() {
        executor.replaceDelayed(cleanup, interval);
    }

    public void stop() {
        executor.cancel(cleanup);
    }
}
