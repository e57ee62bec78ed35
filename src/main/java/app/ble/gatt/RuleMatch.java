package app.ble.gatt;

// Whether a device rule applies to this phone.
public final class RuleMatch {
    private RuleMatch() {
    }

    public enum Result {
        MATCHED,
        NOT_MATCHED
    }
}
