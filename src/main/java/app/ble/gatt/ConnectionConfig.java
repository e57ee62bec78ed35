package app.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

// How the phone connects to a reader over GATT.
public final class ConnectionConfig {
    private final boolean autoConnect;
    private final boolean negotiateMtu;
    private final int connectionPriority;

    public ConnectionConfig(boolean autoConnect, boolean negotiateMtu, int connectionPriority) {
        this.autoConnect = autoConnect;
        this.negotiateMtu = negotiateMtu;
        this.connectionPriority = connectionPriority;
    }

    public boolean autoConnect() {
        return autoConnect;
    }

    public boolean shouldNegotiateMtu() {
        return negotiateMtu;
    }

    public int transportFlags() {
        return BluetoothDevice.TRANSPORT_LE;
    }

    public int getConnectionPriority() {
        return connectionPriority;
    }

    // When the connection priority is asked for: right after connecting, or when the connection starts.
    public enum ConnectionSettingsBuilder {
        HIGH,
        BALANCED
    }
}
