package app.ble.gatt;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

// One sighting of a reader in a scan: its address, signal strength, when, and the vendor data it advertised.
public final class ReaderSighting {
    private static final int AD_TYPE_MANUFACTURER_DATA = 0xFF;

    private final String address;
    private final int rssi;
    private final String id;
    private final long timestamp;

    private ReaderSighting(String address, int rssi, String id, long timestamp) {
        this.address = address;
        this.rssi = rssi;
        this.id = id;
        this.timestamp = timestamp;
    }

    // The id is the manufacturer-specific data of the advertisement in hex (after its company identifier), or null.
    public static ReaderSighting create(String address, int rssi, byte[] scanRecord, long timestamp) {
        String id = null;
        int position = 0;
        while (scanRecord != null && position + 1 < scanRecord.length) {
            int length = scanRecord[position] & 0xFF;
            if (length == 0 || position + length >= scanRecord.length) {
                break;
            }
            if ((scanRecord[position + 1] & 0xFF) == AD_TYPE_MANUFACTURER_DATA && length >= 3) {
                byte[] data = new byte[length - 3];
                System.arraycopy(scanRecord, position + 4, data, 0, length - 3);
                id = HexUtils.toHex(data);
            }
            position += length + 1;
        }
        return new ReaderSighting(address, rssi, id, timestamp);
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ReaderSighting withRssi(int rssi) {
        return new ReaderSighting(address, rssi, id, timestamp);
    }

    // Handed on to the cache by then; nothing is kept back for it.
    public void deliver() {
    }
}
