/*
 * Stand-in for a lock's reader (a device), under Robolectric's Bluetooth shadows. As the phone scans (central role), it
 * shows up in the BLE scans with the service UUID that the running scan filters for, at a given signal strength, and
 * with vendor data (a flags byte, then its network address) as the SDK reads it; the SDK stops before any GATT exchange
 * with it (at GattConnector's hidden descriptor UUID). As the phone advertises (peripheral role), it sees the
 * advertisement, connects to the phone's GATT server (DeviceGattServer), subscribes to the frame characteristic,
 * writes frames (its first byte the type: 1 a command APDU, 4 the end of the transaction with a status and payload),
 * reads the answers the phone notifies, and disconnects.
 */
package io.flutter.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseData;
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
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class LockReader {
    private final String address;
    private final int rssi;
    private final byte[] vendorData;
    private DeviceGattServer server;
    private BluetoothDevice device;
    private BluetoothGattCharacteristic characteristic;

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
        BluetoothAdapter adapter = adapter();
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

    /** Whether the phone advertises the given service now. */
    public static boolean phoneAdvertises(UUID service) {
        for (AdvertiseData data : DeviceAdvertiser.advertisements()) {
            if (data.getServiceUuids() != null && data.getServiceUuids().contains(new ParcelUuid(service))) {
                return true;
            }
        }
        return false;
    }

    /** Connects to the phone's GATT server and subscribes to the notifications of its frame characteristic. */
    public void connectToPhone() {
        server = DeviceGattServer.last();
        device = adapter().getRemoteDevice(address);
        characteristic = server.services().get(0).getCharacteristics().get(0);
        BluetoothGattServerCallback callback = server.getGattServerCallback();
        callback.onConnectionStateChange(device, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        callback.onDescriptorWriteRequest(device, 1, characteristic.getDescriptors().get(0), false, true, 0,
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** Sends a command APDU; the answer comes as a notification. */
    public void sendCommand(byte[] apdu) {
        write(concat(new byte[]{1}, apdu));
    }

    /** Ends the transaction with the status (by its order) and payload that the reader reports. */
    public void endTransaction(OpeningStatus status, byte[] payload) {
        write(concat(new byte[]{4, (byte) status.ordinal()}, payload));
    }

    public List<byte[]> answers() {
        return server.notifications();
    }

    public void disconnect() {
        server.getGattServerCallback().onConnectionStateChange(device, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    private void write(byte[] frame) {
        server.getGattServerCallback().onCharacteristicWriteRequest(device, 2, characteristic, false, false, 0, frame);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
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
