package app.ble.gatt;

// A command of the APDU exchange, complete once its last chained part has come (class byte without the chaining bit).
public final class ApduCommand {
    private final byte[] bytes;

    public ApduCommand(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public boolean isComplete() {
        return bytes.length == 0 || (bytes[0] & 0x10) == 0;
    }
}
