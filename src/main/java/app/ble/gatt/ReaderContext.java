package app.ble.gatt;

// Which reader a Seos session answers; reported with the session's errors.
public enum ReaderContext {
    DEFAULT
}
