package app.ble.gatt;

/**
 * The storage key could no longer be used, so a new one is needed.
 */
public final class KeyRequest extends RecordBase {
    public KeyRequest() {
        super(Records.Kind.KEY_REQUEST);
    }
}
