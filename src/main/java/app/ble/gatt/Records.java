package app.ble.gatt;

/**
 * The kinds of record that statistics are kept of.
 */
public final class Records {
    private Records() {
    }

    public enum Kind {
        Entry,
        CODED,
        ARGUMENTS,
        ERROR_CODE
    }
}
