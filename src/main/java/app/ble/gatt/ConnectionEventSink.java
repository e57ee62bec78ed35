package app.ble.gatt;

// Follows the readers in range as a whole: some active, none active, the first seen, none left.
public interface ConnectionEventSink {
    void onReadersInRange();

    void onReadersOutOfRange();

    void onConnectionUpdate();

    void onIdle();

    // A device that left: the sinks keep nothing per device, so there is nothing of it to drop.
    static void clear(ReaderDevice device) {
    }
}
