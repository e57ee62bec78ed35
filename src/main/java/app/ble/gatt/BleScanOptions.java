package app.ble.gatt;

// Options of a Bluetooth role: whether its scans use the legacy (pre-Android 8) advertisement format only.
public final class BleScanOptions {
    private final boolean legacyScan;

    public BleScanOptions(boolean legacyScan) {
        this.legacyScan = legacyScan;
    }

    // Opens the frame session of a reader connected to the phone's GATT server.
    public SessionStore openSession(ReaderLink link, ConnectionController listener, HandlerThreadExecutor executor, SeosReader reader) {
        return new SessionStore(link, listener, executor, reader);
    }
}
