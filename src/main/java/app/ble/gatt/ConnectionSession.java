package app.ble.gatt;

/**
 * Runs tasks against the credential server.
 */
public interface ConnectionSession {
    void submit(StorageTask task);
}
