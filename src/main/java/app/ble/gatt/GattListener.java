package app.ble.gatt;

import android.bluetooth.BluetoothGatt;

// Told when the GATT connection to a reader fails.
public interface GattListener {
    void onDisconnected(BluetoothGatt gatt, ReaderRuntimeException disconnectReason);
}
