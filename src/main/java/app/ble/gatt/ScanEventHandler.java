package app.ble.gatt;

// Told of each reader that the BLE scan sees.
public interface ScanEventHandler {
    void onReaderDiscovered(ReaderSighting scanResult);
}
