package app.ble.gatt;

// A reader handed out of the list of readers in range: fixed at its last sighting.
public class ReaderDevice extends Beacon {
    public ReaderDevice(String address, DeviceKey meta, ScanResult2 scanResult) {
        super(address, meta);
        update(scanResult, meta, null);
    }
}
