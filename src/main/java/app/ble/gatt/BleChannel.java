package app.ble.gatt;

// The peripheral role's channel to readers: its GATT server, opened with the first advertising, and its advertising.
public final class BleChannel {
    private final BaseAdvertiser advertiser;
    private final SessionBase server;
    private boolean open;

    public BleChannel(BaseAdvertiser advertiser, SessionBase server) {
        this.advertiser = advertiser;
        this.server = server;
    }

    public void startAdvertising() {
        if (!open) {
            open = server.open();
        }
        advertiser.startAdvertising();
    }

    public void stopAdvertising() {
        advertiser.stopAdvertising();
    }

    // A session that timed out: the server drops the reader's connection.
    public void setTimeoutEnabled(boolean enabled) {
        if (!enabled) {
            server.timeout(false);
        }
    }

    public void disconnect() {
        release();
    }

    public void release() {
        advertiser.stopAdvertising();
        server.close();
        open = false;
    }
}
