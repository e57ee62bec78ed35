package app.ble.gatt;

// The peripheral role's channel to readers: its advertising and the GATT server that readers connect to.
public interface BleChannel {
    void startAdvertising();

    void stopAdvertising();

    void setTimeoutEnabled(boolean enabled);

    void disconnect();

    void release();
}
