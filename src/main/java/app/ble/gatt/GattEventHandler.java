package app.ble.gatt;

// The frames of one session with a reader: what is still to send, and what came in.
public interface GattEventHandler {
    boolean open(Beacon reader);

    void release();

    boolean hasPendingData();

    byte[] nextPendingData();

    void reset();

    void storeData(byte[] data);

    void setMtu(int mtu);
}
