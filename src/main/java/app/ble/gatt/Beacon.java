package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;

/**
 * A reader as a BLE scan last saw it: its address, its last sighting and what its advertisement says.
 */
public class Beacon extends Reader {
    private final String address;
    private ReaderSighting scanResult;
    private DeviceKey meta;

    public Beacon(String address, DeviceKey meta) {
        this.address = address;
        this.meta = meta;
    }

    public ReaderSighting getScanResult() {
        return scanResult;
    }

    public DeviceKey getMeta() {
        return meta;
    }

    // Takes the newest sighting; the sensitivity is applied by the opening triggers, not here.
    public void update(ReaderSighting scanResult, DeviceKey meta, RssiSensitivity sensitivity) {
        this.scanResult = scanResult;
        this.meta = meta;
    }

    @Override
    public String address() {
        return address;
    }

    @Override
    public boolean isNetworkSupported() {
        return meta.isNetworkSupported();
    }

    @Override
    public String networkAddress() {
        return meta.networkAddress();
    }

    @Override
    public boolean isEnhancedTapSupported() {
        return meta.isEnhancedTapSupported();
    }

    @Override
    public boolean isNfcTapPreferred() {
        return meta.isNfcTapPreferred();
    }
}
