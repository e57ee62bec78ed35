package app.ble.gatt;

// What a reader session waited for too long: the connection, or the end of the transaction.
public enum TimeoutEvent {
    CONNECTION,
    TRANSACTION
}
