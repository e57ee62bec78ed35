package app.ble.gatt;

/**
 * Whether the SDK's storage keys are ready, which they are once the start-up migrations have run.
 */
public final class KeyManager {
    private boolean ready;
    private KeyManagerListener listener;

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized void addListener(KeyManagerListener listener) {
        this.listener = listener;
    }

    public synchronized void clearListener() {
        this.listener = null;
    }

    public void setReady() {
        KeyManagerListener waiting;
        synchronized (this) {
            ready = true;
            waiting = listener;
        }
        if (waiting != null) {
            waiting.onReady();
        }
    }
}
