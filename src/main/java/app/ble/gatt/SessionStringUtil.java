package app.ble.gatt;

// How a reader is named in the session log.
public final class SessionStringUtil {
    private SessionStringUtil() {
    }

    public static String describe(Beacon beacon) {
        return beacon == null ? "no reader" : beacon.address();
    }
}
