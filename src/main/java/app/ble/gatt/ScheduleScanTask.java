package app.ble.gatt;

// Schedules the scan of a scanner whose scan parameters are set.
public final class ScheduleScanTask implements Runnable {
    private final BleOpeningScanner scanner;

    public ScheduleScanTask(BleOpeningScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.scheduleScan();
    }
}
