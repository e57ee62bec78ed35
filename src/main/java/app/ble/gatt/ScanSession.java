package app.ble.gatt;

// The scanner as the opening side drives it: readers in range or not, pending work, stopping the scan.
public interface ScanSession {
    void onReadersInRange();

    void stop();

    void setPending(boolean pending);

    boolean isAvailable();

    boolean isReady();

    boolean stopScan();
}
