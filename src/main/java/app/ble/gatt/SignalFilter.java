package app.ble.gatt;

// Smooths the signal strength that scans report for one reader: each reading moves the level halfway to it.
public final class SignalFilter {
    private Integer level;

    public int apply(int rssi) {
        level = level == null ? rssi : (level + rssi) / 2;
        return level;
    }
}
