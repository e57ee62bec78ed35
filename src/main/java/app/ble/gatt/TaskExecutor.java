package app.ble.gatt;

/**
 * Runs tasks on one thread, now, later or after a delay, until it is shut down.
 */
public interface TaskExecutor {
    boolean isDisposed();

    boolean cancel(Runnable task);

    boolean replace(Runnable task);

    boolean replaceDelayed(Runnable task, long delayMillis);

    boolean replaceNow(Runnable task);

    boolean runNow(Runnable task);

    boolean post(Runnable task);

    boolean postDelayed(Runnable task, long delay);

    boolean shutdown();

    boolean shutdown(Runnable onComplete);

    boolean isOnLooperThread();
}
