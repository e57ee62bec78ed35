package app.ble.gatt;

/**
 * Waits for the SDK's storage keys to be ready.
 */
public interface KeyManagerListener {
    void onReady();
}
