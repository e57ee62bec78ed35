package app.ble.gatt;

// Follows the readers in range one by one, and the connection's updates.
public interface ConnectionCallbacks {
    void onReaderAppeared(Beacon reader);

    void onReaderUpdated(Beacon reader);

    void onReaderLost(Beacon reader);

    void onConnectionUpdate();
}
