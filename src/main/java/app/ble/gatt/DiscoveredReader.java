package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.Reader;

// A reader that the central scan did not know, as it connected to the phone: an enhanced-tap reader, nothing more.
public final class DiscoveredReader extends Reader {
    private final String address;
    private final String name;
    private final ReaderTransport transport;

    public DiscoveredReader(String address, String name, ReaderTransport transport) {
        this.address = address;
        this.name = name;
        this.transport = transport;
    }

    @Override
    public String address() {
        return address;
    }

    @Override
    public boolean isNetworkSupported() {
        return false;
    }

    @Override
    public String networkAddress() {
        return null;
    }

    @Override
    public boolean isEnhancedTapSupported() {
        return true;
    }

    @Override
    public boolean isNfcTapPreferred() {
        return false;
    }
}
