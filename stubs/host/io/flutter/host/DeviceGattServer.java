/*
 * Stand-in for the device's Bluetooth stack under a GATT server (Robolectric's shadow delivers none of this): a service
 * that the app adds is added and reported through onServiceAdded, a connection the server asks for is made, and a
 * notification goes to the connected reader (kept here for it to read) and is reported as sent. The last server opened
 * is kept for the reader stand-in to connect to.
 */
package io.flutter.host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;

@Implements(BluetoothGattServer.class)
public class DeviceGattServer extends ShadowBluetoothGattServer {
    private static volatile DeviceGattServer last;
    private final List<byte[]> notifications = new CopyOnWriteArrayList<>();

    public static DeviceGattServer last() {
        return last;
    }

    /** Forgets the servers opened so far, as a device restarting does. */
    public static void reset() {
        last = null;
    }

    @Override
    @Implementation
    protected boolean addService(BluetoothGattService service) {
        last = this;
        super.addService(service);
        getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, service);
        return true;
    }

    @Implementation
    protected boolean connect(BluetoothDevice device, boolean autoConnect) {
        return true;
    }

    @Implementation
    protected boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean confirm) {
        notifications.add(characteristic.getValue().clone());
        getGattServerCallback().onNotificationSent(device, BluetoothGatt.GATT_SUCCESS);
        return true;
    }

    public List<BluetoothGattService> services() {
        return getServices();
    }

    public List<byte[]> notifications() {
        return notifications;
    }
}
