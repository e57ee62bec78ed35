package app.ble.gatt;

// The SDK's link to the scanner that reaches readers now: a scanner registers itself when its scan is scheduled.
public final class ReaderConnection {
    private volatile BleOpeningScanner scanner;

    public void schedule(BleOpeningScanner scanner) {
        this.scanner = scanner;
    }

    public static void schedule$default(ReaderConnection connection, BleOpeningScanner scanner, long delayMillis, int mask, Object marker) {
        connection.schedule(scanner);
    }
}
