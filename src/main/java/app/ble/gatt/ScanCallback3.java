package app.ble.gatt;

// Schedules the scan of a scanner whose scan parameters are set.
public final class ScanCallback3 implements Runnable {
    private final BleOpeningScanner scanner;

    public ScanCallback3(BleOpeningScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.scheduleScan();
    }
}
