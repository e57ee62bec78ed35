package app.ble.gatt;

// What the opening triggers made of a reader seen in a scan: open it first-hand, open it as a second try, wait and
// try again, or nothing.
public enum ScanOutcome {
    PRIMARY,
    SECONDARY,
    RETRY,
    NONE
}
