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
        ERROR_CODE,
        STATUS,
        STORAGE_FAILURE,
        KEY_REQUEST,
        MIGRATION_FAILURE,
        MIGRATIONS;

        public String getName() {
            return name();
        }
    }
}
