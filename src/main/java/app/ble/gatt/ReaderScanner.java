package app.ble.gatt;

// The scan that the peripheral role runs beside its advertising.
public interface ReaderScanner {
    boolean startScan();

    boolean stopScan();

    boolean isActive();

    void release();

    boolean matches(Object key);
}
