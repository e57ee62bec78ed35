package app.ble.gatt;

// Runs its listener once the timeout passes after a start, on the SDK's thread, unless cancelled first.
public final class TaskScheduler<T> {
    private final HandlerThreadExecutor executor;
    private final Listener<T> listener;
    private final long timeoutMillis;
    private final Runnable timeout;

    public TaskScheduler(HandlerThreadExecutor executor, Listener<T> listener, long timeoutMillis) {
        this.executor = executor;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
        this.timeout = () -> this.listener.execute(null);
    }

    public void start() {
        executor.replaceDelayed(timeout, timeoutMillis);
    }

    public void cancel() {
        executor.cancel(timeout);
    }
}
