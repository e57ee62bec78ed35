package app.ble.gatt;

// An object's identity hash as the log shows it.
public final class IdentityFormat {
    private IdentityFormat() {
    }

    public static String toStr(int identity) {
        return Integer.toHexString(identity);
    }
}
