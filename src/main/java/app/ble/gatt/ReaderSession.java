package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;

// A reader in the list of readers in range, as the scans keep it: its signal strength smoothed reading by reading.
public class ReaderSession extends Beacon {
    private final SignalFilter filter;

    public ReaderSession(String address, DeviceKey meta, SignalFilter filter) {
        super(address, meta);
        this.filter = filter;
    }

    @Override
    public void update(ReaderSighting scanResult, DeviceKey meta, RssiSensitivity sensitivity) {
        super.update(scanResult.withRssi(filter.apply(scanResult.getRssi())), meta, sensitivity);
    }

    // The reader as it stands now, for handing out of the list.
    public ReaderDevice getDevice() {
        return new ReaderDevice(address(), getMeta(), getScanResult());
    }
}
