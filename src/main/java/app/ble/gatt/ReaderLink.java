package app.ble.gatt;

// The peripheral role's link to readers: the transport they connect over.
public final class ReaderLink {
    private final ReaderTransport transport;

    public ReaderLink(ReaderTransport transport) {
        this.transport = transport;
    }

    public ReaderTransport getTransport() {
        return transport;
    }

    public void close() {
    }
}
