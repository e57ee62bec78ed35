/*
 * Stand-in for a lock's reader (a device), under Robolectric's Bluetooth shadows. It shows up in the phone's BLE scans
 * with the service UUID that the running scan filters for, at a given signal strength, and with vendor data (a flags
 * byte, then its network address) as the SDK reads it. The SDK stops before any GATT exchange with it (at
 * ScanConfigurable's hidden descriptor UUID), so it answers none.
 */
package io.flutter.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class LockReader {
    private final String address;
    private final int rssi;
    private final byte[] vendorData;

    /** flags: 1 active, 2 network openings, 4 enhanced tap, 8 NFC tap preferred. */
    public LockReader(String address, int rssi, int flags, String networkAddress) {
        this.address = address;
        this.rssi = rssi;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(flags);
        if (networkAddress != null) {
            data.writeBytes(networkAddress.getBytes(StandardCharsets.US_ASCII));
        }
        this.vendorData = data.toByteArray();
    }

    public String address() {
        return address;
    }

    /** Advertises once to each running scan, with the service that its filters ask for; false when none sees it. */
    public boolean advertise() {
        BluetoothAdapter adapter =
                ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        boolean seen = false;
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            for (ScanFilter filter : scan.scanFilters()) {
                ParcelUuid service = filter.getServiceUuid();
                if (service == null) continue;
                ScanRecord record = ScanRecord.parseFromBytes(advertisement(service.getUuid()));
                ScanResult result = new ScanResult(adapter.getRemoteDevice(address), record, rssi, SystemClock.elapsedRealtimeNanos());
                if (filter.matches(result)) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    seen = true;
                }
            }
        }
        return seen;
    }

    // AD structures: flags, the complete list of 128-bit service UUIDs, manufacturer-specific data under the company
    // identifier kept for tests (0xFFFF).
    private byte[] advertisement(UUID service) {
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{2, 0x01, 0x06, 17, 0x07});
        out.writeBytes(uuid.array());
        out.writeBytes(new byte[]{(byte) (vendorData.length + 3), (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        out.writeBytes(vendorData);
        return out.toByteArray();
    }
}
