package app.ble.gatt;

// Told of each fragment that a central session sends to the reader.
public interface TransactionProvider {
    void sendFragment(byte[] data);
}
