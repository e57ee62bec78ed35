package app.ble.gatt;

// Starts and stops the scanning of the central role.
public interface ScanEventSink {
    void startScanning();

    void stopScanning();
}
