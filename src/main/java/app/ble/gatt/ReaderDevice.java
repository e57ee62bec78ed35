package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.Device;

// A reader handed out of the list of readers in range, fixed at its last sighting; or a reader connected to the phone.
public class ReaderDevice extends Beacon implements Device {
    private final String name;

    public ReaderDevice(String address, DeviceKey meta, ReaderSighting scanResult) {
        super(address, meta);
        update(scanResult, meta, null);
        this.name = null;
    }

    // A reader that connected to the phone: known by its address and name, with nothing advertised.
    public ReaderDevice(String address, String name) {
        super(address, DeviceKey.parse(null));
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
