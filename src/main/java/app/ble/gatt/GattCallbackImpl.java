package app.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.assaabloy.mobilekeys.api.ble.SessionState;

// Hands the GATT events of a connection to its GattConnector, on the SDK's thread.
public final class GattCallbackImpl extends GattCallback {
    private final HandlerThreadExecutor executor;
    private final GattConnector connection;

    public GattCallbackImpl(HandlerThreadExecutor executor, GattConnector connection) {
        this.executor = executor;
        this.connection = connection;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        executor.post(() -> connection.onConnectionStateChanged(gatt, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        executor.post(() -> connection.onServicesDiscovered(gatt, status));
    }

    // Once subscribed, and after each write, the session sends what it still has or turns to receiving.
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        executor.post(() -> {
            connection.setState(SessionState.SUBSCRIBED);
            connection.onCharacteristicRead(gatt);
        });
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        executor.post(() -> connection.onCharacteristicRead(gatt));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        executor.post(() -> connection.onDataReceived(gatt, value));
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        executor.post(() -> connection.onMtuChanged(gatt, mtu, status));
    }
}
