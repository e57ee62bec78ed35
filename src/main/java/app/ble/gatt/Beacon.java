package app.ble.gatt;

import android.bluetooth.le.ScanResult;
import com.assaabloy.mobilekeys.api.ble.Reader;

/**
 * A reader as a BLE scan last saw it.
 */
public class Beacon extends Reader {
    private final ScanResult scanResult;

    public Beacon(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }
}
